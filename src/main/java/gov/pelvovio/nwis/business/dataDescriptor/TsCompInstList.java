package gov.pelvovio.nwis.business.dataDescriptor;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DataDescriptorVO;
import gov.pelvovio.nwis.dataTier.dataDescriptor.TsCompInstDAO;

import java.util.Vector;

/**
 * The computation instruction sets of a data descriptor, in start date order
 * (the last one is the latest). It may be empty.
 */
public class TsCompInstList extends Vector<TsCompInst> {

	/**
	 * Reads every computation instruction set of the data descriptor.
	 */
	public TsCompInstList(DataDescriptorVO dd) throws DataAccessException, NoDataFoundException {
		Vector<Integer> ids = new TsCompInstDAO().readList(dd);
		for (int i = 0; i < ids.size(); i++) {
			TsCompInst tsCompInst = new TsCompInst();
			tsCompInst.read(ids.elementAt(i), dd);
			addElement(tsCompInst);
		}
	}

}
