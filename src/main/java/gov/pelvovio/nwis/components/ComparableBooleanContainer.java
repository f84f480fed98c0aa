package gov.pelvovio.nwis.components;

/**
 * ComparableBooleanContainer
 * Provides a way to compare a boolean to another boolean
 * Normal Java setup does not allow this
 */

public class ComparableBooleanContainer implements Comparable {
    boolean value = false;
    public ComparableBooleanContainer(boolean value) {
       this.value = value;
    }
//compare the contained boolean to the value passed
    public int compareTo(Object arg0) {
        // Gives 0 only when arg0 is a Boolean holding the same value. Anything else, including
        // null or another container, gives 1, never a negative value.
        if ((new Boolean(value)).equals(arg0)) {
            return 0;
        } else {
           return 1;
        }
    }
           
    public boolean equals(Object arg0) {
        if (arg0 == this) return true;
        return (new Boolean(value)).equals(arg0);
    }
}
