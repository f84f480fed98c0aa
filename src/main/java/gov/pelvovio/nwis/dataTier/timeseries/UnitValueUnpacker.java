package gov.pelvovio.nwis.dataTier.timeseries;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.components.dateTime.IllegalDateException;
import gov.pelvovio.nwis.components.dateTime.SiteTimeZone;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

// Assume reading FROM database into DV and UVs
class UnitValueUnpacker {

    /**
     * Decoded entries live in six parallel arrays with the same index: time in ms, value, source
     * flags, threshold flags, remark and precision. They persist between calls, so one instance
     * accumulates.
     */
    private byte[] buffer;
    private int nvalsUnpacked = 0;

    // unpack into these arrays
    private long[] pTime;
    private double[] pValues;
    private short[] sourceflags;
    private short[] threshflags;
    private byte[] remarks;
    private byte[] precision;

    /**
     * Entry k is the code for bit k; both tables must keep 16 entries to match testShorts. Thresh
     * bits 11 to 15 and source bit 15 map to ' ' and are dropped.
     */
    private static char[] threshCodes = {
            'S', 'I', 'i', 'D', 'd', 'L', 'l', 'H', 'h', 'T', 'U', ' ', ' ', ' ', ' ', ' '};
    private static char[] sourceCodes = {
            '@', 'M', 'Q', 'V', '*', 'o', 'a', 's', '~', 'g', 'c', 'p', 'r', 'f', 'z', ' '};

    /**
     * testShorts[k] is 1 << k; the top mask needs the cast because 0x8000 does not fit a short.
     */
    private static short[] testShorts =  {
            0x0001, 0x0002, 0x0004, 0x0008, 0x0010, 0x0020, 0x0040, 0x0080,
            0x0100, 0x0200, 0x0400, 0x0800, 0x1000, 0x2000, 0x4000, (short) 0x8000 };

    public UnitValueUnpacker() {
         int arraySize = 2881;
        // the arrays are resized in makeSureWeCanFit() below when more room is needed
        this.pTime = new long[arraySize];
        this.sourceflags = new short[arraySize];
        this.threshflags = new short[arraySize];
        this.remarks = new byte[arraySize];
        this.precision = new byte[arraySize];
        this.pValues = new double[arraySize];
    }

    /**
     * Keeps the six parallel arrays at equal length with room for numToAdd entries after
     * nvalsUnpacked. Growth is a step of 28810 slots, or more when numToAdd needs it.
     */
    private void makeSureWeCanFit(int numToAdd) {
        int arraySize = pValues.length;
        if (nvalsUnpacked + numToAdd> arraySize) {
            // make retain copies
            long[] pTime_retain = pTime;
            short[] sourceflags_retain = sourceflags;
            short[] threshflags_retain = threshflags;
            byte[] remarks_retain = remarks;
            byte[] precision_retain = precision;
            double[] pValues_retain = pValues;

            // resize
            arraySize = Math.max(arraySize + 28810, nvalsUnpacked + numToAdd);
            pTime = new long[arraySize];
            sourceflags = new short[arraySize];
            threshflags = new short[arraySize];
            remarks = new byte[arraySize];
            precision = new byte[arraySize];
            pValues = new double[arraySize];

            // copy the old arrays back
            System.arraycopy(pTime_retain, 0, pTime, 0, nvalsUnpacked);
            System.arraycopy(sourceflags_retain, 0, sourceflags, 0, nvalsUnpacked);
            System.arraycopy(threshflags_retain, 0, threshflags, 0, nvalsUnpacked);
            System.arraycopy(remarks_retain, 0, remarks, 0, nvalsUnpacked);
            System.arraycopy(precision_retain, 0, precision, 0, nvalsUnpacked);
            System.arraycopy(pValues_retain, 0, pValues, 0, nvalsUnpacked);
        }
    }

    /**
     * Trims all six arrays to exactly nvalsUnpacked; any later append must grow them again.
     */
    private void shrinkToFit() {
        int arraySize = pValues.length;
        if (nvalsUnpacked < arraySize) {
            // make retain copies
            long[] pTime_retain = pTime;
            short[] sourceflags_retain = sourceflags;
            short[] threshflags_retain = threshflags;
            byte[] remarks_retain = remarks;
            byte[] precision_retain = precision;
            double[] pValues_retain = pValues;

            // resize
            pTime = new long[nvalsUnpacked];
            sourceflags = new short[nvalsUnpacked];
            threshflags = new short[nvalsUnpacked];
            remarks = new byte[nvalsUnpacked];
            precision = new byte[nvalsUnpacked];
            pValues = new double[nvalsUnpacked];

            // copy the old arrays back
            System.arraycopy(pTime_retain, 0, pTime, 0, nvalsUnpacked);
            System.arraycopy(sourceflags_retain, 0, sourceflags, 0, nvalsUnpacked);
            System.arraycopy(threshflags_retain, 0, threshflags, 0, nvalsUnpacked);
            System.arraycopy(remarks_retain, 0, remarks, 0, nvalsUnpacked);
            System.arraycopy(precision_retain, 0, precision, 0, nvalsUnpacked);
            System.arraycopy(pValues_retain, 0, pValues, 0, nvalsUnpacked);
        }
    }

    /**
     * Unpack the UV data received from the database.
     * <p>If no buffer is given, no values are returned.</p>
     * @param dbBuffer The buffer from the database.
     * @param agingCode single char, the data aging code.
     * @param dd Data Descriptor.
     * @param parameter The parameter of this timeseries.
     * @return a Vector of UnitValueVO object.
     * @throws IllegalDateException when Date cannot be parsed
     *
     */
    public Vector<UnitValueVO> decodeUVbuffer(Vector<Byte> dbBuffer, DataDescriptorVO dd, Parameter parameter, String agingCode)
            throws IllegalDateException {

        boolean successful = false;
        int bufType = 0;
        boolean displayPacked = false;

        if (dbBuffer != null && dbBuffer.size() != 0) {
            // Get byte array from Vector of Bytes, byte by byte
            try {
                buffer = new byte[dbBuffer.size()];
                for (int t = 0; t < dbBuffer.size(); t++) {
                    buffer[t] = dbBuffer.elementAt(t);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Null or empty input gives no values.
            return new Vector<UnitValueVO>();
        }

        boolean displayUnpacked = false;

        int numuv;
        int numuvstored;
        long timeBase;
        // to use java Date functions, set the timebase to epoch time
        int baseyr = buffer2int(0);
        if (displayUnpacked) System.out.println("baseyr " + baseyr);
        FullDateTime fdt = new FullDateTime();
        // Times are offsets from 1 January of the base year, 00:00 UTC; baseyr 2000 gives timeBase
        // 946684800000 ms.
        fdt.setDateFromISO(baseyr + "0101000000 UTC", SiteTimeZone.instance("UTC", false)) ;
        timeBase = fdt.getTimeInMillis();
        if (displayUnpacked) {
            String yearDate = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss").format(new Date(timeBase));
            System.out.println("baseyr " + baseyr + " " + yearDate);
        }

        // Read encoded header
        numuvstored = buffer2int(4);
        if (displayUnpacked) System.out.println("makeSureWeCanFit " + numuvstored + " (currently can fit " + (pValues.length - nvalsUnpacked) + ")");
        // Arrays are grown only for numuvstored more entries, so no section may expand to more
        // values than that.
        makeSureWeCanFit(numuvstored);

        boolean packedBuffer = false;
        // Byte 11 selects the layout of every section below: nonzero means run-length packed, 0
        // means one plain entry per value.
        if (buffer[11] != 0) {
            packedBuffer = true;
        }

        // Each section below is a 4-byte count then its data: 4-byte words for times and values,
        // 2-byte shorts for both flag sets, single bytes for remarks and precision.
        int iBuffer = 12;       // Start of the header - have read 12 bytes so far
        int numpTime = buffer2int(iBuffer);
        iBuffer += 4;

        // read and unpack ptime
        if (packedBuffer) {
            numuv = bufferUnpackElapsed(0, 0, iBuffer, numpTime, timeBase);

            // test arrays
            if (displayUnpacked) {
                String yearDate = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss").format(new Date(timeBase));
                System.out.println("1  runningDate " + yearDate);

                System.out.println("numuv=" + numuv + " pTime[" + (numuv-1) + "]");
                System.out.println("pTime.length = " + pTime.length);
            }
            long lastTime = numuv > 0 ? pTime[numuv-1] : 0;
            if (displayUnpacked) {
                String yearDate = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss").format(new Date(lastTime));
                System.out.println("2  runningDate " + yearDate);
            }

            // In packed mode the count is of words in the buffer, not of times produced, so the
            // offset moves by numpTime * 4 whatever numuv came out to be.
            iBuffer += numpTime * 4;
            if (displayUnpacked) {
                System.out.println(" Unpacked PTime " + pTime[0] + " " + numuv + " " + iBuffer);
            }
        } else {
            numuv = nvalsUnpacked;

            for (int i = 0; i < numpTime; i++) {        // unpacked values
                // Each word is a delta added to the running time, so one bad word shifts every
                // later time.
                timeBase += buffer2int(iBuffer) * 1000L;   // elapsed seconds, sign extend as needed
                pTime[numuv++] = timeBase;
                if (displayUnpacked) System.out.println(" PTime " + pTime[i] + " " + i + " " + iBuffer);
                iBuffer += 4;
            }
        }

        // Count checks only print; decoding carries on with whatever was unpacked.
        if (numuv - nvalsUnpacked != numuvstored) {
            System.out.println("Error: PTime numuv != numuvstored " + (numuv - nvalsUnpacked) + " != " + numuvstored);
        }

        // read and unpack values
        if (displayUnpacked) System.out.println("Values");
        int nValues = buffer2int(iBuffer);
        iBuffer += 4;


        if (packedBuffer) {
            numuv = bufferUnpackValues(0, iBuffer, nValues);

            iBuffer += nValues * 4;
        } else {
            numuv = nvalsUnpacked + nValues;

            for (int i = 0; i < nValues; i++) {        // unpacked values
                pValues[i + nvalsUnpacked] = buffer2float(iBuffer);
                iBuffer += 4;
            }
        }

        if (numuv - nvalsUnpacked != numuvstored) {
            System.out.println("Error: Values numuv != numuvstored " + (numuv - nvalsUnpacked) + " != " + numuvstored);
        }

        // read and unpack sourceflags
        if (displayUnpacked) System.out.println("SourceFlags");
        int nSourceflags = buffer2int(iBuffer);
        iBuffer += 4;

        if (packedBuffer) {
            numuv = bufferUnpackShort(0, iBuffer, nSourceflags, sourceflags);
            iBuffer += nSourceflags * 2;
        } else {
            numuv = nvalsUnpacked + nSourceflags;

            for (int i = 0; i < nSourceflags; i++) {
                sourceflags[i + nvalsUnpacked] = buffer2short(iBuffer);
                iBuffer += 2;
            }
        }

        if (numuv - nvalsUnpacked != numuvstored) {
            System.out.println("Error: SourceFlags numuv != numuvstored " + (numuv - nvalsUnpacked) + " != " + numuvstored);
        }

        // read and unpack threshflags
        if (displayUnpacked) System.out.println("ThreshFlags");
        int nThreshflags = buffer2int(iBuffer);
        iBuffer += 4;

        if (packedBuffer) {
            numuv = bufferUnpackShort(0, iBuffer, nThreshflags, threshflags);

            iBuffer += nThreshflags * 2;
        } else {
            numuv = nvalsUnpacked + nThreshflags;

            for (int i = 0; i < nThreshflags; i++) {
                threshflags[i + nvalsUnpacked] = buffer2short(iBuffer);
                iBuffer += 2;
            }
        }

        if (numuv - nvalsUnpacked != numuvstored) {
            System.out.println("Error: ThreshFlags numuv != numuvstored: " + (numuv - nvalsUnpacked) + " != " + numuvstored);
        }

        // read and unpack remarks
        if (displayUnpacked) System.out.println("Remark codes");
        int nRemarks = buffer2int(iBuffer);
        iBuffer += 4;

        if (packedBuffer) {
            numuv = bufferUnpackByte(iBuffer, nRemarks, remarks);

            iBuffer += nRemarks;
        } else {
            numuv = nvalsUnpacked + nRemarks;

            for (int i = 0; i < nRemarks; i++) {
                remarks[i + nvalsUnpacked] = buffer[iBuffer++];
            }
        }

        // An odd byte count is followed by one pad byte so the next 4-byte count starts on a
        // two-byte boundary.
        if (nRemarks % 2 == 1)        // next section starts on a two byte boundary
            iBuffer++;

        if (numuv - nvalsUnpacked != numuvstored) {
            System.out.println("Error: Remarks numuv != numuvstored: " + (numuv - nvalsUnpacked) + " != " + numuvstored);
        }

        // read and unpack precision
        if (displayUnpacked) System.out.println("Precision codes");
        int nPrecisions = buffer2int(iBuffer);
        iBuffer += 4;

        if (packedBuffer) {
            numuv = bufferUnpackByte(iBuffer, nPrecisions, precision);

            iBuffer += nPrecisions;
        } else {
            numuv = nvalsUnpacked + nPrecisions;

            for (int i = 0; i < nPrecisions; i++) {
                precision[i + nvalsUnpacked] = buffer[iBuffer++];
            }
        }

        if (nPrecisions % 2 == 1)   // next section starts on a two byte boundary
            iBuffer++;
        if (numuv - nvalsUnpacked != numuvstored) {
            System.out.println("Error: Precisions numuv != numuvstored: " + (numuv - nvalsUnpacked) + " != " + numuvstored);
        }

        // nvalsUnpacked only grows; the next call appends after these entries.
        nvalsUnpacked += numuvstored;

        Vector<UnitValueVO> uvs = new Vector<UnitValueVO>();

        new FullDateTime();
        // Only this buffer's values are returned; the entries of earlier buffers stay in the arrays.
        for (int i = nvalsUnpacked - numuvstored; i < nvalsUnpacked; i++) {
            UnitValueVO uv = new UnitValueVO(parameter);

            uv.getUvDateTime().setDate(pTime[i], "UTC", "K", dd.getSiteTimeZone());

            uv.getUvValue().setMeasurement(pValues[i], (char) precision[i], (char) precision[i]);
            uv.setUvRemarkCode((char) remarks[i]);
            // agingCode must hold at least one character, or charAt(0) throws.
            uv.setDataAgingCode(agingCode.charAt(0));

            String threshFlags = decodeThreshFlags(i);
            String sourceFlags = decodeSourceFlags(i);
            // Threshold letters come first, then source letters.
            uv.setUvFlags(threshFlags + sourceFlags);

            uvs.addElement(uv);

        }

        return uvs;
    }

    /**
     * Decode four bytes from buffer starting at aBufferIndx and and return as integer.
     *
     * @param aBufferIndx buffer index
     * @return int value at buffer index
     */

    private int buffer2int(int aBufferIndx) {
        // With fewer than 4 bytes left the result is 0, indistinguishable from a real zero word.
        // Bytes 00 00 07 D0 give 2000; FF FF FF FE gives -2.
        if (aBufferIndx + 3 >= buffer.length)
            return 0;       // indicates not enough data in the buffer
        // Only the first byte is left unmasked, so its sign extension sets the sign; the lower
        // bytes are masked so they do not fill in ones.
        return (buffer[aBufferIndx] << 24) | (buffer[aBufferIndx + 1] & 0xff) << 16
                | (buffer[aBufferIndx + 2] & 0xff) << 8 | buffer[aBufferIndx + 3] & 0xff;
    }

    /**
     * Decode two bytes from buffer starting at aBufferIndex and and return as short.
     *
     * @param aBufferIndx buffer index
     * @return short value at buffer index
     */
    private short buffer2short(int aBufferIndx) {
        if (aBufferIndx + 1 >= buffer.length)
            return 0;       // indicates not enough data in the buffer
        // Big-endian with the sign from the high byte: FF 38 gives -200.
        return (short) ((buffer[aBufferIndx] << 8) | (buffer[aBufferIndx + 1] & 0x00ff));
    }

    /**
     * Decode four bytes from buffer starting at aBufferIndx and and return as float.
     *
     * @param aBufferIndx buffer index of float value
     * @return float value at buffer index
     */
    private double buffer2float(int aBufferIndx) {
        // Reinterprets the 32 bits as an IEEE 754 single; too few bytes give 0.0.
        return Float.intBitsToFloat(buffer2int(aBufferIndx));
    }

    /**
     * Unpack repeated float values into pValues.
     *
     * @param aOutStartIndx output start index
     * @param aBufferStart input buffer offset
     * @param nvals number of values to unpack
     * @return number of values unpacked to pValues
     */
    private int bufferUnpackValues(int aOutStartIndx, int aBufferStart, int nvals) {
        int i;
        int ut;
        double nr;
        double badval = -1.0e34;
        double val_change = badval * 1000.;
        double val_change_upper = badval * 9999.0;

        int numvaluesstored = 0;
        int i_nvals = nvalsUnpacked;
        for (i = 0; i < nvals; i++) {
            // Words in (-9.999e37, -1.0e37] are repeat markers; anything else is a literal value.
            nr = buffer2float(aBufferStart + (i * 4));

            if ((nr > val_change_upper) & (nr <= val_change)) {
                // repeat marker: the repeat count is encoded in the marker, the value follows it
                ut = (int) (nr / badval - 1000.999);
                // i is not advanced past the value word, so the next pass stores it once more; a
                // marker worth 4 yields 5 equal values in all, and nvals counts both words.
                nr = buffer2float(aBufferStart + ((i + 1) * 4));
                for (int k = 0; k < ut; k++) {
                    numvaluesstored++;
                    if (numvaluesstored > aOutStartIndx) {
                        pValues[i_nvals] = nr;
                        i_nvals++;
                    }
                }
            } else {
                numvaluesstored++;
                if (numvaluesstored > aOutStartIndx) {
                    pValues[i_nvals] = nr;
                    i_nvals++;
                }
            }
        }
        return i_nvals;
    }


    private int bufferUnpackElapsed(long aOutStartIndx, long aMaxTicks, int aBufferStart, int nvals, long timeBase) {
        int i;
        int ut;
        int nr;
        int val_change = 2147480000;
        long currenttime = 0;

        currenttime = timeBase;
        int numvaluesstored = 0;
        int i_nvals = nvalsUnpacked;

        for (i = 0; i < nvals; i++) {

            nr = buffer2int(aBufferStart + (i * 4));
            // Words below -2147480000 are repeat markers; others are elapsed seconds since the
            // previous time.
            if (nr < -val_change) {
                // repeat marker: the repeat count is encoded in the marker, the elapsed seconds follow it
                ut = -nr - val_change - 1;
                nr = buffer2int(aBufferStart + ((i + 1) * 4));
                for (int k = 0; k < ut; k++) {
                    // The 1000L makes the product long, so seconds become milliseconds without int
                    // overflow, e.g. 3000000 s gives 3000000000 ms, beyond int range.
                    currenttime += nr * 1000L;
                    // aMaxTicks of 0 means no upper limit; otherwise a time past it ends unpacking
                    // and the count so far is returned.
                    if (aMaxTicks != 0 && currenttime > aMaxTicks)
                        return i_nvals;
                    // aOutStartIndx is compared with a time in milliseconds; 0 keeps every time.
                    if (aOutStartIndx == 0 || currenttime >= aOutStartIndx) {
                        pTime[i_nvals] = currenttime;
                        i_nvals++;
                    }
                }
            } else {

                currenttime += nr * 1000L;
                if (aOutStartIndx == 0 || currenttime >= aOutStartIndx) {
                    pTime[i_nvals] = currenttime;
                    i_nvals++;
                }
            }
        }
        return i_nvals;
    }

    /**
     * Unpack repeated shorts to aOutput (source and thresh flags).
     *
     * @param aOutStartIndx output start index
     * @param aBufferStart input buffer offset
     * @param nvals number of short values to unpack
     * @param aOutput output short array
     * @return number of values unpacked to aOutput
     */
    private int bufferUnpackShort(int aOutStartIndx, int aBufferStart, int nvals, short[] aOutput) {
        int i;
        int ut;
        short nr;
        int val_change = 30000;

        int numvaluesstored = 0;
        int i_nvals = nvalsUnpacked;
        for (i = 0; i < nvals; i++) {
            nr = buffer2short(aBufferStart + (i * 2));

            // Shorts below -30000 are repeat markers; others are literal flag words.
            if (nr < -val_change) {
                // -30005 gives ut = 4; with the value word read again on the next pass, 5 copies
                // in all. -nr is computed as int, so -32768 does not wrap.
                ut = -nr - val_change - 1;
                nr = buffer2short(aBufferStart + ((i + 1) * 2));
                for (int k = 0; k < ut; k++) {
                    numvaluesstored++;

                    if (numvaluesstored > aOutStartIndx) {
                        aOutput[i_nvals++] = nr;
                    }
                }
            } else {
                numvaluesstored++;

                if (numvaluesstored > aOutStartIndx) {
                    aOutput[i_nvals++] = nr;
                }
            }
        }

        return i_nvals;
    }

    /**
     * Unpack repeated bytes to aOutput (remarks and precision).
     *
     * @param aBufferStart input buffer offset
     * @param nvals number of byte values to unpack
     * @param aOutput output byte array
     * @return number of values unpacked to aOutput
     */
    private int bufferUnpackByte(int aBufferStart, int nvals, byte[] aOutput) {
        int iOutput = nvalsUnpacked;
        int ut;
        byte nextValue;
        byte pkcd = 0;
        boolean shrt = false;

        String lastBufferMethod = "";
        int iBuffer = aBufferStart;
        try {
            lastBufferMethod = "pkcd = buffer[" + aBufferStart + "]";
            pkcd = buffer[aBufferStart];

            if (pkcd == 0) {  // no packing

                // nvals counts the code byte too, so the bytes after it are copied.
                for (int k = 1; k < nvals; k++){
                    aOutput[iOutput++] = buffer[++iBuffer];
                }

            } else {        // it's packed

                // In short-run mode the escape byte is 0 and escaped runs start at 32 copies,
                // because runs of 1 to 31 are written as a bare count byte; otherwise the escape
                // is pkcd itself and escaped runs start at 4.
                if (pkcd == 1) {    // different algorithm for short runs
                    shrt = true;
                    pkcd = 0;
                    ut = 31;
                } else {
                    ut = 3;
                }
                // nvals counts packed bytes including the code byte at aBufferStart; count and
                // value bytes of a run are consumed inside the loop by advancing iBuffer.
                for (iBuffer = aBufferStart + 1; iBuffer < aBufferStart + nvals; iBuffer++) {
                    lastBufferMethod = "if buffer[iBuffer] == pkcd";

                    if (buffer[iBuffer] == pkcd) {
                        lastBufferMethod = "buffer[" + iBuffer + "] == " + pkcd;
                        // Escaped run is escape, count byte, value. Only the low 7 bits count,
                        // plus ut + 1: count 5 means 37 copies in short-run mode and 9 otherwise.
                        int nrt = buffer[++iBuffer] & 0x7F;
                        nrt = nrt + ut + 1;
                        byte nr = buffer[++iBuffer];
                        lastBufferMethod = "Unpack A " + nr + " x " + nrt;
                        for (int k = 0; k < nrt; k++) {
                            aOutput[iOutput++] = nr;
                        }
                    } else {
                        // A byte whose low 7 bits are below 32 is a count for the byte after it,
                        // so such bytes cannot appear as literals in this mode; a 0 byte never
                        // gets here because it matched the escape first.
                        if (shrt == true && (buffer[iBuffer] & 0x7F) < 32) {
                            int nrt = buffer[iBuffer++] & 0x7F;
                            byte nr = buffer[iBuffer];
                            for (int k = 0; k < nrt; k++) {
                                aOutput[iOutput++] = nr;
                            }
                        } else {
                            lastBufferMethod = "nextValue = buffer[iBuffer]";
                            nextValue = buffer[iBuffer];
                            lastBufferMethod = "aOutput[iOutput++] = nextValue";
                            aOutput[iOutput++] = nextValue;
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Exception: " + e + "\n"
                    + lastBufferMethod + " aBufferStart=" + aBufferStart + " iBuffer=" + iBuffer + " nvals=" + nvals
                    + " buffer.length=" + buffer.length + " shrt=" + (shrt ? 1 : 0) + " pkcd=" + pkcd
                    + " iOutput=" + iOutput + " aOutput.length=" + aOutput.length);

        }

        return iOutput;
    }

    private String decodeThreshFlags(int aIndx) {
        return decodeThreshFlags(threshflags[aIndx]);
    }

    private String decodeSourceFlags(int aIndx) {
        return decodeSourceFlags(sourceflags[aIndx]);
    }

    public static String decodeThreshFlags(short aFlags) {
        return decodeFlags(aFlags, threshCodes);
    }

    public static String decodeSourceFlags(short aFlags) {
        return decodeFlags(aFlags, sourceCodes);
    }

    private static String decodeFlags(short aFlags, char[] aCharArray) {
        StringBuffer flags = new StringBuffer();

        if (aFlags != 0)
            for (short power = 0; power < 16; power++) {
                if ((aFlags & testShorts[power]) != 0) {
                    if (aCharArray[power] != ' ')
                        flags.append(aCharArray[power]);
                }

            }
        return flags.toString();
    }

    /**
     * Build a text dump of the buffer as Java byte assignments.
     */
    private void bufferToLog() {
        int lineCount = 0;
        String bufferLog = "";
        for (int i = 0; i < buffer.length; i++) {
            String line = bufferLog + "buffer[" + i + "] = (byte) " + (buffer[i] & 0xff) + ";";
            String comment = line + " // " + Integer.toHexString(buffer[i] & 0xff) + "  ";
            // i == (i & ~1) holds for even i and i == (i & ~3) for multiples of 4, so shorts and
            // ints are shown only at aligned offsets.
            if (i == (i & ~1)) {
                comment = comment + buffer2short(i) + "  ";
            }
            if (i == (i & ~3)) {
                comment = comment + buffer2int(i) + "  ";
            }
            // Each line is built on the text so far, so bufferLog ends up holding every line.
            bufferLog = comment + "\r\n";
        }
    }
}
