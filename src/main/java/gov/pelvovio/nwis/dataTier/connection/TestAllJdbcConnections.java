/*
 * Tries a JDBC connection to each database in a fixed table and prints whether each one succeeded.
 * It loads the NWIS properties to get the user id and asks once on standard input for that user's
 * password. For each row it puts the server, database name, database number, user id and password
 * into the shared NWISDataBase instance, then connects and disconnects. A failed connection is
 * reported and the loop goes on to the next row, so one unreachable server does not stop the rest.
 * Output from the ilex Logger goes to a log file in the system temp directory.
 */
package gov.pelvovio.nwis.dataTier.connection;

import gov.pelvovio.nwis.components.NWISProperties;
import gov.pelvovio.nwis.components.encryption.PasswordField;
import gov.pelvovio.nwis.components.exception.DataAccessException;

import ilex.util.FileLogger;
import ilex.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class TestAllJdbcConnections
{

    public static void main(String[] args) throws FileNotFoundException, IOException
    {
        //name, server, database, database number
        String[][] servers =
        {
            {"Server01",      "db01.example",    "nwishq",     "01"},
            {"Server02",      "db02.example",    "nwishq",     "01"},
            {"Server03",      "db03.example",    "nwishq",     "01"},
            {"Server04",      "db04.example",    "nwishq",     "01"},
            {"Server05",      "db05.example",    "nwishq",     "01"},
            {"Server06",      "db06.example",    "nwishq",     "01"},
            {"Server07",      "db07.example",    "nwisar",     "01"},
            {"Server08",      "db08.example",    "nwisal",     "01"},
            {"Server09",      "db09.example",    "nwisga",     "01"},
            {"Server10",      "db10.example",    "nwishq",     "01"},
            {"Server11",      "db11.example",    "nwishaz",    "01"},
            {"Server12",      "db12.example",    "nwisca",     "01"},
            {"Server13",      "db13.example",    "nwisak",     "01"},
            {"Server14",      "db14.example",    "nwishq",     "01"},
            {"Alabama",       "db15.example",    "nwisal",     "01"},
            {"Alaska",        "db16.example",    "nwisdb",     "01"},
            {"Arizona",       "db17.example",    "nwisaz",     "01"},
            {"Arkansas",      "db18.example",    "nwisdb",     "01"},
            {"California",    "db19.example",    "nwisdb",     "01"},
            {"Colorado",      "db20.example",    "nwisdb",     "01"},
            {"Florida_SFLALS","db21.example",    "nwisfa",     "01"},
            {"Florida_SFLMIA","db22.example",    "nwisfl",     "01"},
            {"Florida_SFLTLH","db23.example",    "nwisfh",     "01"},
            {"Florida_SFLTPA","db24.example",    "nwisdb",     "01"},
            {"Georgia",       "db25.example",    "nwisga",     "01"},
            {"Hawaii",        "db26.example",    "nwisdb",     "01"},
            {"Idaho",         "db27.example",    "nwisdb",     "01"},
            {"Illinois",      "db28.example",    "nwisdb",     "01"},
            {"Indiana",       "db29.example",    "nwisdb",     "01"},
            {"Iowa",          "db30.example",    "nwisdb",     "01"},
            {"Kansas",        "db31.example",    "nwisks",     "01"},
            {"Kentucky",      "db32.example",    "nwisdb",     "01"},
            {"Louisiana",     "db33.example",    "nwisdb",     "01"},
            {"Maryland",      "db34.example",    "nwismd",     "01"},
            {"Massachusetts", "db35.example",    "nwisdb",     "01"},
            {"Michigan",      "db36.example",    "nwisdb",     "01"},
            {"Minnesota",     "db37.example",    "nwismn",     "01"},
            {"Mississippi",   "db38.example",    "nwisdb",     "01"},
            {"Missouri",      "db39.example",    "nwismo",     "01"},
            {"Montana",       "db40.example",    "nwismt",     "01"},
            {"Nebraska",      "db41.example",    "nwisdb",     "01"},
            {"Nevada",        "db42.example",    "nwisdb",     "01"},
            {"New_Jersey",    "db43.example",    "nwisdb",     "01"},
            {"New_Mexico",    "db44.example",    "nwisdb",     "01"},
            {"New_York",      "db45.example",    "nwisdb",     "01"},
            {"North_Carolina","db46.example",    "nwisdb",     "01"},
            {"North_Dakota",  "db47.example",    "nwisnd",     "01"},
            {"Ohio",          "db48.example",    "nwisoh",     "01"},
            {"Oklahoma",      "db49.example",    "nwisdb",     "01"},
            {"Oregon",        "db50.example",    "nwisdb",     "01"},
            {"Pennsylvania",  "db51.example",    "nwispa",     "01"},
            {"Puerto_Rico",   "db52.example",    "nwisdb",     "01"},
            {"South_Carolina","db53.example",    "nwissc",     "01"},
            {"South_Dakota",  "db54.example",    "nwissd",     "01"},
            {"Tennessee",     "db55.example",    "nwistn",     "01"},
            {"Texas",         "db56.example",    "nwistx",     "01"},
            {"Utah",          "db57.example",    "nwisut",     "01"},
            {"Virginia",      "db58.example",    "nwisdb",     "01"},
            {"Washington",    "db59.example",    "nwiswa",     "01"},
            {"West_Virginia", "db60.example",    "nwisev",     "01"},
            {"Wisconsin",     "db61.example",    "nwiswi",     "01"},
            {"Wyoming",       "db62.example",    "nwisdb",     "01"},
        };

            
        // The properties are used here only for the "UserId" value, and that same user id is used
        // for every row of the table.
        Properties nwisProperties = NWISProperties.getNwisProperties();
        // The log has a fixed name under java.io.tmpdir, so each run uses the same path; printing
        // it tells the user where to find the log.
        String logFilePath = new File(System.getProperty("java.io.tmpdir"), "TestAllJdbcConnections.log").getPath();
        System.out.println("Log file path: " + logFilePath);

        // Removes any log file left from an earlier run before the logger is installed;
        // File.delete returns false when there is no file, and that result is ignored.
        File deleteFile = new File(logFilePath);
        deleteFile.delete();
        File logFile = new File(logFilePath);
        // Installing the FileLogger routes all later Logger.instance() output, including the SQL
        // lines the DAOs log, into this file for the rest of the run.
        Logger.setLogger(new FileLogger("NWIS TestAllJdbcConnections", logFile.toString()));


        System.out.println("Getting Password");
        // The password is asked for only once and is reused for every server in the table.
        char[] passwd = PasswordField.getPassword(System.in, "Enter password for user " + nwisProperties.getProperty("UserId") + ": ");
   	// Copies the characters into a String one at a time; the result is the same as new
   	// String(passwd).
   	StringBuffer sbuf = new StringBuffer();
        for(int pi = 0; pi < passwd.length; pi++)
        	sbuf.append(passwd[pi]);
        String pwd = sbuf.toString();

        
        
        
        // Rows are tried in table order; column 0 is only printed, while columns 1 to 3 set up the
        // connection.
        for(int sn = 0; sn < servers.length; sn++)
        {
            // print leaves the line open, so the "Success!" or "Failed!" that follows ends up on
            // the same console line.
            System.out.print("Connecting to " + servers[sn][0]
                            + " at " + servers[sn][1] + "::" + servers[sn][2] 
                            + ", DB Number " + servers[sn][3]
                            + " as " + nwisProperties.getProperty("UserId"));
            try
            {

                // NWISDataBase.instance() is shared state, and each setter overwrites the previous
                // row's value, so all five must be set again before connect() on every pass.
                NWISDataBase.instance().setServerName(servers[sn][1]);
                NWISDataBase.instance().setDataBaseName(servers[sn][2]);
                NWISDataBase.instance().setDataBaseNumber(servers[sn][3]);
                NWISDataBase.instance().setUserId(nwisProperties.getProperty("UserId"));
                NWISDataBase.instance().setPassWord(pwd);

                NWISDataBase.instance().connect();
                System.out.println("  Success!");
                // Disconnecting here ends this connection before the next row's settings replace
                // the current ones on the shared instance.
                NWISDataBase.instance().disconnect();
            }
            catch (DataAccessException daoe)
            {
                // The exception's message is neither printed nor logged, so only success or
                // failure is shown; exceptions other than DataAccessException are not caught and
                // end the run.
                System.out.println("  Failed!");
            }

        } // END FOR SERVERS

    } // END MAIN

} // END CLASS
