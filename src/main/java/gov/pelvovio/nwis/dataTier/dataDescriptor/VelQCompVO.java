/*
 * Holds the ids tsCompInstId, velDDId and gageDDId, five DoubleValue holders (lowStageLimitVa,
 * upStageLimitVa, xCoefficientVa, yCoefficientVa, kVa) and a boolean equationFlag. Setters exist
 * only for the ids and the flag. The DoubleValue holders are read and changed through their
 * getters. A new instance has every id unset and is left in the insert state.
 */
package gov.pelvovio.nwis.dataTier.dataDescriptor;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.dataTier.ValueObject;

public class VelQCompVO extends ValueObject {

	/**
	 * The three ids start at NWISConstants.NULL_INT_VALUE rather than 0, so an unset id is found
	 * by comparing with that constant.
	 */
	private int tsCompInstId;
	private int velDDId;
	private int gageDDId;
	private DoubleValue lowStageLimitVa;
	private DoubleValue upStageLimitVa;
	private DoubleValue xCoefficientVa;
	private DoubleValue yCoefficientVa;
	private DoubleValue kVa;
	/**
	 * Not touched by the constructor, so it starts false, the Java default for a boolean field.
	 */
	private boolean equationFlag;

	public VelQCompVO() throws DataAccessException {
		super();
		this.tsCompInstId = NWISConstants.NULL_INT_VALUE;
		this.velDDId = NWISConstants.NULL_INT_VALUE;
		this.gageDDId = NWISConstants.NULL_INT_VALUE;
		// Each holder gets its own new Parameter object, so none of the five DoubleValues shares a
		// Parameter with another.
		this.lowStageLimitVa = new DoubleValue(new Parameter("00065",
				"low stage limit, in feet", "2222233332", "feet", "length"));
		this.upStageLimitVa = new DoubleValue(new Parameter("00065",
				"up stage limit, in feet", "2222233332", "feet", "length"));
		this.xCoefficientVa = new DoubleValue(new Parameter("00065",
				"Gage height, in feet", "2222233332", "feet", "length"));
		this.yCoefficientVa = new DoubleValue(new Parameter("00065",
				"Gage height, in feet", "2222233332", "feet", "length"));
		this.kVa = new DoubleValue(new Parameter("00065",
				"maximum fall value", "2222233332", "feet", "length"));
		// Called last, after every field has its starting value; LocationVO.clear makes the same
		// call for a fresh record.
		this.setInsert();
	}

	public void setTsCompInstId(int tscomp) {
		this.tsCompInstId = tscomp;
	}

	public int getTsCompInstId() {
		return tsCompInstId;
	}
	
	public void setGageDDId(int gageDDId) {
		this.gageDDId = gageDDId;
	}

	public int getGageDDId() {
		return gageDDId;
	}
	
	public void setVelDDId(int velId) {
		this.velDDId = velId;
	}
	
	public int getVelDDId() {
		return velDDId;
	}
	
	public void setEquationFlag(boolean flag) {
		equationFlag = flag;
	}
	
	public boolean getEquationFlag() {
		return equationFlag;
	}
	
	/**
	 * There are no setters for the five DoubleValue fields, so callers change a value through the
	 * returned object, and the change is seen by this VO.
	 */
	public DoubleValue getLowStageLimit() {
		return lowStageLimitVa;
    }

	public DoubleValue getUpStageLimit() {
		return upStageLimitVa;
    }

	public DoubleValue getXCoefficient() {
		return xCoefficientVa;
    }

	public DoubleValue getYCoefficient() {
		return yCoefficientVa;
    }

	public DoubleValue getK() {
		return kVa;
    }

}
