package gov.pelvovio.nwis.components;

/** interface for enforcing the methods of a validatable type of object
@see Value
*/

public interface Validatable
{
/** if this value is true then the input should be considered to be valid input
 * and the program may proceed, otherwise require the user to supply valid input
 * @return the validation state boolean value
 */
	public boolean getValidForInput();

/** Class implementations that support this check must return true if they
 * are OK to compare or false if they are not.  Classes in general do
 * not need not set this unless their compare method is overridden
 * @return the validation state boolean value
 */
	public boolean getValidForComparison();

/** Returns a messages describing any validation errors as a String
 * object. Returns a zero length String or null if no validation errors have
 * been detected.
 * @return a string with any validation errors flagged by setValue
 */
	public String getValidationMessage();

/** Returns true if a tested value is valid if it is null
 * @return true if a tested value is valid if it is null
 */
	public boolean getNullIsValid();
}
