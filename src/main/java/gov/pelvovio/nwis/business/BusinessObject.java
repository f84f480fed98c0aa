package gov.pelvovio.nwis.business;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;

import javax.swing.ImageIcon;
import javax.swing.tree.TreeNode;

/**
 * Base class for Business objects.
 * Business objects are collections of structured data that makeup the model in
 * the Model-View-Controller paradigm.
 * Business objects encapsulate all data and the methods to access and manipulate it.
 * Business objects provide management of structured sets of data.  The
 * BusinessProperties container contains data organized by name and manipulation
 * of data properties.  The extended classes organize the business objects into
 * collections (Vectors of business objects), hierarchical data
 * (business object as a tree node), or links to other parts of the business data
 * (normally by identifiers).
 */
public abstract class BusinessObject extends Observable implements TreeNode, BusinessListener
{
	//	Data for BusinessObject tree interface
    
    /** Parent business object
     */
    protected BusinessObject parent = null;
    
    /** List of child business objects
     */
    protected List<BusinessObject> children = Collections.synchronizedList(new LinkedList<BusinessObject>());
    
    /** List of original child business objects on creation or resetHasChanged
     */
    protected List<BusinessObject> originalChildren = Collections.synchronizedList(new LinkedList<BusinessObject>());
    
    /** List of child business objects on last notifyObservers
     */
    protected List<BusinessObject> lastChildren = Collections.synchronizedList(new LinkedList<BusinessObject>());
    
    /** List of properties contained in this business object
     */
    protected BusinessProperties properties = null;
    
    /** List of the names of the properties in this business object. Used to keep the
     * properties items in order.
     */
    protected List<String> propertyNames = new ArrayList<String>();
    
    /** List of other business objects that reference this one.
     */
    protected ArrayList<BusinessObject> observers = new ArrayList<BusinessObject>();
    
    /** Flag to indicate if this business object is locked vs. editable
     */
    protected boolean locked = false;
    
    /** Flag to indicate if sub items should be automatically populated or
     * if populate must be called explicitly.
     * This saves some processing time if there a re many objects that are
     * never referenced.
     */
    protected boolean canPopulate = false;
    
    /** Flag that indicates that this business object and sub-business objects are
    * all valid.  This flag is calculated when checkValidation() is called, any
    * property that lists a required value but does not have one make this flag
    * be false.
    */
    protected boolean valid = true;
    
    /** List of business listeners to notify about events associated with this
     * business object.
     */
    protected List<BusinessListener> businessListenerList = new ArrayList<BusinessListener>();
    
    /** Flag to indicate if this business object has been changed from the last time
     * updates (notifyObservers) was called.
     * Note: normally only used internally.
     */
    protected boolean hasChangedFromLast = false;
    
    /** Flag to indicate if this business object has been changed from the original state.
     * When a business object is first created or data is assigned or recognized
     * as being identical to a set of data, then resetHasChanged() is called
     * to make this business object be considered unchanged.  Updates to this
     * business object since then will cause this business object to be marked as changed.
     * Restoring this business object back to the started state can cause this
     * update to be cleared by either calling resetHasChanged() or by calling
     * checkHasChangedFromOriginal(). Note that checkHasChangedFromOriginal() will reset changed
     * status if previous and current data is identical.  Normally the return value
     * of getHasChangedFromOriginal() is used to determine if any changes need to be
     * processed or stored elsewhere.
     */
    protected boolean hasChangedFromOriginal = false;
    
    /** Flag to indicate if updates to observers should be deferred.
     */
    protected boolean deferUpdates = false;
    
    /** Container for the properties that are needed when the input listeners are
     * fired.
     */
    protected BusinessProperties neededInput = null;
    
    /** Container for the input listeners for when properties are needed.
     */
    protected List<InputNeededListener> inputNeededListenerList = new ArrayList<InputNeededListener>();
    
    /** Error code to indicate that the set of possible commands has changed.
     */
    public final static int COMMANDS_CHANGED = 3;

    /** Error code to indicate that the properties of this
     * object have changed.  This is sent along any time
     * a property of this business object is changed.
     */
    public final static int PROPERTIES_CHANGED = 4;    
  
    /** Creates a new BusinessObject
     */
    public BusinessObject()
    {
    }

    /** Creates a new BusinessObject using the specified BusinessObject as a copy source
     */
    public BusinessObject(BusinessObject t)
    {
        // The source's copyInto does the work, so the target's setProperties and add overrides run
        // during construction, before the subclass's field initializers have run.
        t.copyInto(this, true);
    }
    
    /**
     * Create a copy of this business object.
     * @return New object copy of this business object.
     */
    public BusinessObject createCopy(boolean copyChildren)
    {
        try {
            // Needs an accessible no-argument constructor on the runtime class; when it is missing
            // or inaccessible, null is returned instead of a copy. Exceptions thrown by that
            // constructor itself are not caught here.
            BusinessObject newObject = (BusinessObject) this.getClass().newInstance();
            // The copy starts with no observers and no parent; only its children register it as an
            // observer, through add.
            this.copyInto(newObject, copyChildren);
            return newObject;
        } catch (java.lang.IllegalAccessException ex) {
            return null;
        } catch (java.lang.InstantiationException ex) {
            return null;
        }
    }
    /**
     * Copy the data from this business object into the new
     * business object.
     */
    public void copyInto(BusinessObject target, boolean copyChildren)
    {
        // Hands over this object's own properties container, loading it first if needed. Whether
        // the target keeps or copies it is up to its setProperties, which does nothing in this
        // base class.
        target.setProperties(getProperties());
        for(BusinessObject child : children) {
            if(copyChildren) {
                // Each child is copied with copyChildren false, so the copy is only one level
                // deep: grandchildren are shared by reference between the original and the copy.
                target.add(child.createCopy(false));
            } else {
                // The same child is shared. add registers the target as another observer, but the
                // child's parent stays its first observer, not the target.
                target.add(child);
            }
        }
    }
    /** Applied the properties and children in the given business object to this
     * business object.  This allows "updating" a business object with new information without
     * loosing the observer/parent relationship.
     */
    public synchronized void applyProperties(BusinessObject fromObject)
    {
        // getProperties returns the source's live container, so removing the title below also
        // removes it from fromObject itself.
        BusinessProperties newProperties = 
            fromObject.getProperties();
            // Special handling for any formerly populated titles
            BusinessProperty property = newProperties.get("title");
            // Only a title whose value equals the empty string is removed; a null title value is
            // kept.
            if (property != null && "".equals(property.getValue())) {
                newProperties.remove("title");
            }
        setProperties(newProperties);
        Enumeration fromEnum = fromObject.children();
        // If from object does not have any children then just return.
        if (!fromEnum.hasMoreElements()) {
            // Children are never added or removed by this method. With no source children, the
            // existing ones keep their properties.
            return;
        }
        // Compare and merge children (if the same type presume they are a match and change them).
        NEXT_CHILD:
        for(BusinessObject bo : children)
        {
            // For each child of this business object, check each
            // from-object's child to see if it is of the same type
            // or all from-object children already checked.
            BusinessObject fromChild = null;
            // fromEnum is shared across this object's children, so each search resumes after the
            // previous match and wraps to the start when exhausted. Example: with source children
            // [A, B] and these children [A2, B2], all of one type, A2 is applied from A and B2
            // from B. With source [A] only, both A2 and B2 are applied from A.
            Object lastProcessed = null;
            do
            {
                if (fromEnum.hasMoreElements()) {
                    fromChild = (BusinessObject) fromEnum.nextElement();
                }
                else {
                    fromEnum = fromObject.children();
                    fromChild = (BusinessObject) fromEnum.nextElement();
                }
                // Go on with the next child if every from-object child
                // has been checked without a match
                if (lastProcessed == fromChild)
                    continue NEXT_CHILD;
                // The first candidate of each search is remembered. Meeting it again means every
                // source child was tried without a type match, and this child is left as is.
                if (lastProcessed == null)
                    lastProcessed = fromChild;
            } while (!bo.isSameTypeAs(fromChild));
            // If the from-object's child had the same type then
            // it will be the value of 'fromChild',
            // apply the property changes to this object's child
            bo.applyProperties(fromChild);
        }
    }
    
    /** Checks if this BusinessObject is the same type of BusinessObject
     * as another BusinessObject.
     */
    public boolean isSameTypeAs(BusinessObject compare)
    {
        // Not symmetric: true when compare is an instance of this class or of a subclass. A
        // base-class object accepts a subclass object but not the reverse. Null always gives
        // false.
        if(this.getClass().isInstance(compare))
            return true;
        else
            return false;
    }

    /**
     * Gets the object property information stored in this business object.
     * Note: this function populates the properties from the database if necessary.
     */
    public BusinessProperties getProperties()
    {
        // The field is assigned before initializeProperties because addProperty writes straight
        // into it. readProperties then fills the properties that were just declared.
        if (properties == null) {
            properties = new BusinessProperties();
            initializeProperties();
            readProperties();
        }
        return properties;
    }
    /**
     * Initialize the properties available in this business object.
     * When properties are created, they are not associated with any data.
     */
    abstract protected void initializeProperties();

    /**
     * Assign the properties from this business object from the database.
     * Note: normally all business objects should read their properties from the
     * database.  However, for performance reasons, some business objects may be
     * populated from other listings and the readProperties may not re-query the
     * database.  The readPropertiesAndChildren function provides a quick way
     * for re-populating a business object, properties, and children from the
     * database.  Readchildren may not work effectively if items are only added
     * to the database (for example if a list or table is scrolled) because existing
     * business object will not be updated, new objects will be appended to the list
     * instead of replacing (when appropriate) deleted objects.
     */
    public void readProperties()
    {
    }

    /**
     * Reads the children from the database.
     * Generally this method replaces the existing children with current
     * children from the database.
     */
    public void readChildren()
    {
    }

    /**
     * This method completely resets this business objects properties and children
     * (and children's children, etc.) to the data in the database.  In effect,
     * this business object is the same as when the call to reset is done (except
     * for information left out or left in the database because of joins.
     * This calls the associated readProperties() and readChildren() methods of
     * this and all children's business objects.
     */
    public void readPropertiesAndChildren()
    {
        // deferUpdates only stops notifyObservers; fireBusinessEvent below still reaches
        // listeners. The flag is a plain boolean, not a count, so resetHasChanged at the end
        // clears it and notifies observers before the type 0 event is fired.
        deferUpdates = true;
        // Unlike getProperties, this does not read here, since readProperties is called next; this
        // avoids reading twice.
        if (properties == null) {
            properties = new BusinessProperties();
            initializeProperties();
        }
        readProperties();
        // Children are read before recursing, so the recursion covers the freshly read children
        // rather than the old ones.
        readChildren();
        for(BusinessObject child : children) {
            child.readPropertiesAndChildren();
        }
        resetHasChanged();
        fireBusinessEvent(0);
        deferUpdates = false;
    }

    /**
     * Writes the properties of this business object to the database without
     * writing any of the children.
     */
    public void writeProperties()
    {
    }

    /**
     * Writes all of the properties of this business object
     * and its children to the database.
     */
    public void writePropertiesAndChildren()
    {
        deferUpdates = true;
        writeProperties();
        for(BusinessObject child : children) {
            child.writePropertiesAndChildren();
        }
        resetHasChanged();
        fireBusinessEvent(0);
        deferUpdates = false;
    }
    
    /** Analyze the properties and children of this business object, normally
     * this terminates in turning on the valid flag.
     * @return Returns true if the status of the whether this business object is
     * valid has changed and false if the status has not changed.
     */
    public boolean checkValidation()
    {
        // Every property and child is checked with no early exit, so each child's own valid flag
        // is recomputed too. Only displayed properties count against this object.
        deferUpdates = true;
        boolean isValid = true;
        for(BusinessProperty property : getProperties().values()) {
            property.checkValidation();
            if (property.getDisplay() && property.getValid() == false)
                isValid = false;
        }
        for(BusinessObject child : children) {
            child.checkValidation();
            if (child.getValid() == false)
                isValid = false;
        }
        // Only a change of this object's flag is reported. If a child's flag flipped but this
        // object's flag stayed the same, the result is false.
        boolean hasChanged = isValid != this.valid;
        this.valid = isValid;
        deferUpdates = false;
        return hasChanged;
    }
    
    /** Convenience function to add properties to the properties list.
     */
    protected BusinessProperty addProperty(String key, String name, boolean required, boolean displayed, boolean notifyOnChange)
    {
        // Must only run after the properties container exists, as during initializeProperties.
        // Registering this object as a listener routes the property's events into handleEvent.
        // BusinessProperties.put also sets the property's name field to key.
        BusinessProperty bop = new BusinessProperty(null, name, required, displayed, notifyOnChange);
        bop.addBusinessListener(this);
        properties.put(key, bop);
        return bop;
    }
    
    /** Convenience function to add properties to the properties list.  By default
     * the properties name is used as the display title.  Also, the properties will
     * be required, displayed, and notify (if changed) if this function is used.
     */
    protected BusinessProperty addProperty(String key, String name)
    {
        // Same as the longer overload, with required, displayed and notifyOnChange all true.
        BusinessProperty bop = new BusinessProperty(null, name, true, true, true);
        bop.addBusinessListener(this);
        properties.put(key, bop);
        return bop;
    }

    /** Assign a value to a specified property.
     * @param key Key to use for retreiving the property.
     * @param value Value to assign to the property (Object).
     */
    public void setPropertyValue(String key, Object value)
    {
        // Creates the properties without reading them from the database. Since the container then
        // exists, later getProperties calls will not read them either.
        if (properties == null) {
            properties = new BusinessProperties();
            initializeProperties();
        }
        properties.get(key).setValue(value);
    }
    
    /** Get the object value from a specified property.
     * @param key Key to use for retrieving the property.
     * @return Object representing the stored value.
     */
    public Object getPropertyValue(String key)
    {
        // getProperties reads from the database on first use, unlike setPropertyValue.
        if (properties == null)
            getProperties();
        return properties.get(key).getValue();
    }
    
    /**
     * Assigns properties (and the property values) to the object.
     */
    public synchronized void setProperties(BusinessProperties newProperties)
    {
    }
    /**
     * Gets the list of commands available for this business object.
     */
    public List<String> getCommandList()
    {
        return null;
    }
    /**
     * Execute the specified command: used for advanced operations on
     * the business object (outside the normal add/remove/set/get world).
     */
    public void executeCommand(String command)
    {
    }
    /**
     * Compares this object to another to determine if they represent the same object.
     * This method does NOT take into account properties, it is based on this and other
     * objects referring to the 'same' information.  The definition of 'same' is up to the
     * specific object definition.  Note, by default, this function just calls the normal
     * "==" method to compare objects based on "same" objects being in the same memory location.
     */
    public boolean equals(Object other)
    {
        // Identity comparison; hashCode is not overridden, which keeps the two consistent.
        // contains, indexOf and remove on the children and observer lists use this, so a subclass
        // override changes which objects they treat as the same.
        return other == this;
    }
    
	/** Loads an ImageIcon from the classpath  */
	protected ImageIcon loadTreeIcon(String filename)
	{
		ImageIcon theIcon = null;
		try {
			// A missing resource or any other failure yields null instead of an exception, so
			// callers must allow for a null icon.
			theIcon = new ImageIcon(Thread.currentThread()
			.getContextClassLoader().getResource(filename));
		} catch ( Exception e ) {
			// we just don't get an icon
		}
		return theIcon;
	}

    /**
     * Adds a sub-business object to the list of owned business objects.
     * Returns true if the business object was added and false
     * if the specified business object was already in the list.
     * Automatically adds this business object as an observer of the added object
     */
    public synchronized boolean add(BusinessObject child)
    {
        // Duplicates are judged by equals, so with the default identity test the same instance
        // cannot be added twice. Adding this object to itself is also refused.
        if(children.contains(child))
            return false;
        if (child == this)
            return false;
        children.add(child);
        // If this is the child's first observer, it becomes the child's parent.
        child.addObserver(this);
        return true;
    }
    
    /**
     * Removes all children from this business object.
     * Automatically removes this business object as an observer of
     * the cleared objects.
     */
    public synchronized void clear()
    {
        // Each child is unregistered before the list is emptied. A child shared with other objects
        // then takes its next observer as parent, or null.
        for (BusinessObject child : children) {
            child.deleteObserver(this);
        }
        children.clear();
    }
    
    /**
     * Removes the child business object at the specified index and returns it.
     * This function removes this business object as an observer of the removed object.
     */
    public synchronized BusinessObject remove(int index)
    {
        // An out-of-range index throws here, before any observer link is removed.
        BusinessObject child = children.get(index);
        child.deleteObserver(this);
        return children.remove(index);
    }
    
    /**
     * Removes the specified child business object, returns true if the object
     * was found and removed, returns false if the object was not in the list.
     * Also, the child is deleted as an observer.
     */
    public synchronized boolean remove(BusinessObject child)
    {
        // The observer link is removed only when the child was actually in the list.
        boolean returnBool = children.remove(child);
        if (returnBool == true)
            child.deleteObserver(this);
        return returnBool;
    }
    
    /**
     * Gets the current locked state of this business object and its parents.
     * Wrapper that checks the locked state of this business object and all parents
     * transversing up and checking for locking at any level (ie. if any parent
     * is locked then all children (and grandchildren, etc.)
     * will report as being locked).
     */
    public boolean getBranchLocked()
    {
        // Only the parent chain is climbed, that is each object's first observer; other observers
        // of a shared object are not consulted.
        if (locked)
            return true;
        if (parent == null)
            return false;
        return parent.getBranchLocked();
    }
    
    /**
     * Sets the "lock" state of the branch starting at this business object.
     */
    public void setBranchLocked(boolean newState)
    {
        // Unlike setLocked, this sets the flag on the whole subtree. Each level fires its type 0
        // event after its own subtree is done, so events arrive bottom-up.
        deferUpdates = true;
        this.locked = newState;
        for (BusinessObject child : children)
            child.setBranchLocked(newState);
        deferUpdates = false;
        fireBusinessEvent(0);
    }
    
	/**
     * Populates this business object from any existing child object information.
     * This method is only needed when a business object declares that the sub
     * items can only be populated when called (ie. the canPopulate flag is true).
     * Does nothing by default.
     */
    public void populate()
    {   
    }
    
    /**
     * Returns the flag that dictates if the "populate" function will add items to this,
     * business object or if the populate function must be explicitly called.
     */
    public boolean getCanPopulate()
    {
        return canPopulate;
    }
    
    /**
     * Returns the first child of this business object that is the same type as the
     * given class name. Check children and grandchildren (and except self).
     */
    public synchronized BusinessObject firstChildInstanceOf(String className, boolean searchAllLevels)
    {
        List<BusinessObject> returnList = new LinkedList<BusinessObject>();
        try{
            // An unknown class name is swallowed and gives null. The result is the first match in
            // pre-order: a child comes before its descendants, and a child's descendants before
            // its next sibling.
            returnList = (List<BusinessObject>) findChildInstancesOf(Class.forName(className), searchAllLevels, true);
        } catch (Exception ex) {
        }
        if(returnList.size() == 0)
            return null;
        else
            return returnList.get(0);
    }
    /**
     * Returns all children of this business object of the same type as the
     * given class name. Check children and grandchildren (and except self).
     */
    public synchronized List<? extends BusinessObject> findChildInstancesOf(String className, boolean searchAllLevels)
    {
        List<? extends BusinessObject> returnList = new LinkedList<BusinessObject>();
        try{
            // An unknown class name gives an empty list rather than an exception.
            returnList = findChildInstancesOf(Class.forName(className), searchAllLevels, false);
        } catch (Exception ex) {
        }
        return returnList;
    }
    /**
     * Returns all children of this business object that are instances of the
     * given class (including instances of extended classes).
     * @param className Class that the child business objects must be descendants of.
     * @param searchChildrensChildren Flag to indicate if children's children should
     * be searched.  Otherwise, only the direct children will be searched.
     * @param firstInstanceOnly Flag to indicate if only the first instance found should be
     * returned.
     */
    public synchronized List <? extends BusinessObject> findChildInstancesOf(Class className, 
        boolean searchChildrensChildren, boolean firstInstanceOnly)
    {
        List<BusinessObject> returnList = new LinkedList<BusinessObject>();
        if (className.getName().indexOf("ObjectEffigy") >= 0) {
            returnList = returnList;
        }
        // Pre-order walk. firstInstanceOnly only stops the loop when a direct child matches.
        // Matches from deeper levels are appended and the loop goes on, so the list can hold
        // several entries.
        for(BusinessObject child : children) {
            // check this child
            if (className.isInstance(child)) {
                returnList.add(child);
                // if only the first instance is needed then return now
                if (firstInstanceOnly == true)
                    return returnList;
            }
            // check the child's children
            if (searchChildrensChildren) {
                returnList.addAll((List<BusinessObject>)child.findChildInstancesOf(className, true, firstInstanceOnly));
            }
        }
        return returnList;
    }
    
    /**
     * Returns the first parent of this business object that is the same type as the
     * given class.
     */
    public synchronized BusinessObject firstParentInstanceOf(String className, boolean searchAllLevels)
    {
        List<BusinessObject> returnList = new LinkedList<BusinessObject>();
        try{
            // An unknown class name is swallowed and gives null.
            returnList = (List<BusinessObject>) findParentInstancesOf(Class.forName(className), searchAllLevels, true);
        } catch (Exception ex) {
        }
        if(returnList.size() == 0)
            return null;
        else
            return returnList.get(0);
    }
    /**
     * Returns all parents of this business object of the same type as the
     * given class name. Note: this calls the method that takes the class
     * object as the parameter, so if a base class is used then all
     * extended versions are returned.
     */
    public synchronized List<? extends BusinessObject> findParentInstancesOf(String className, boolean searchAllLevels)
    {
        List<? extends BusinessObject> returnList = new LinkedList<BusinessObject>();
        try{
            // An unknown class name gives an empty list rather than an exception.
            returnList = findParentInstancesOf(Class.forName(className), searchAllLevels, false);
        } catch (Exception ex) {
        }
        return returnList;
    }
    /**
     * Returns all parents (observers) of this business object that are instances of the
     * given class (including instances of extended classes).
     * @param className Class that the parent business objects must be descendants of.
     * @param searchParentsParents Flag to indicate if parent's parents should
     * be searched.  Otherwise, only the direct parents will be searched.
     * @param firstInstanceOnly Flag to indicate if only the first instance found should be
     * returned.
     */
    public synchronized List <? extends BusinessObject> findParentInstancesOf(Class className, 
        boolean searchParentsParents, boolean firstInstanceOnly)
    {
        List<BusinessObject> returnList = new LinkedList<BusinessObject>();
        if (className.getName().indexOf("ObjectEffigy") >= 0) {
            returnList = returnList;
        }
        // Walks all observers, not just the parent, so an ancestor reachable by two paths appears
        // twice in the result. firstInstanceOnly stops the loop only on a direct match, as in
        // findChildInstancesOf.
        for(BusinessObject parent : observers) {
            // check this parent
            if (className.isInstance(parent)) {
                returnList.add(parent);
                // if only the first instance is needed then return now
                if (firstInstanceOnly == true)
                    return returnList;
            }
            // check the parent's parents
            if (searchParentsParents) {
                returnList.addAll((List<BusinessObject>)parent.findParentInstancesOf(className, true, firstInstanceOnly));
            }
        }
        return returnList;
    }
    
    /**
     * Searches the children and their children to find and remove the specified child.
     * Returns true if the child was found and removed, returns false if the child was not in the list.
     * The child is also deleted as an observer.
     */
    public synchronized boolean findAndRemove(BusinessObject child)
    {
        // Direct children are tried first, then each subtree in order. Only the first link found
        // is removed, so a child shared by several objects keeps its other links.
        if (remove(child)) {
            return true;
        }
        else {
            for (BusinessObject gChild : children) {
                if (gChild.findAndRemove(child) == true) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Searches the children and their children to find the specified child and return the
     * parent of that child.  Returns null if the child is not found in the tree,
     * otherwise returns the parent of the specified child.
     */
    public BusinessObject findParentOf(BusinessObject targetObject)
    {
        BusinessObject result = null;
        // look for the targetObject in the children
        for (BusinessObject child : children)
            if (child == targetObject)
                return this;
        // do recursive search for the targetObject descendants
        for (BusinessObject child : children) {
            // Direct children were already compared by identity (==, not equals); subtrees are
            // searched only afterwards. A target with several parents yields just the first one
            // found in that order.
            BusinessObject result2 = child.findParentOf(targetObject);
            if (result2 != null)
                return result2;
        }
        return null;
    }
    
	/**
	 * Returns a copy of the internal list of child BusinessObjects
     */
    public List<BusinessObject> getChildList()
    {
        // Returns a snapshot; changing it does not change this object's children.
        return new ArrayList<BusinessObject>(children);
    }

	/**
	 * Returns the child BusinessObjects, one by one, as an Enumeration.
	 * This Is provided so the BusinessObject can serve as part of the
	 * TreeNode interface.
     */
    public Enumeration<BusinessObject> children()
    {
		// Backed by the live list: adding or removing children while the enumeration is in use
		// makes fetching the next element fail with ConcurrentModificationException.
		return Collections.enumeration(children);
    }

    /**
	 * This method is part of the TreeNode interface and is required by it.
	 */
	public boolean getAllowsChildren()
    {
		return true;
    }
	
	/** Returns the child at the given index  */
    public BusinessObject getChildAt(int childIndex)
    {
		return children.get(childIndex);
    }

	/** Returns the number of child elements */
	public int getChildCount ( )
    {
		return children.size();
    }

	/** Returns the index of the given child */
	public int getIndex (TreeNode child )
    {
		// Returns -1 when the node is not a child.
		return children.indexOf(child);
    }

	/** Returns the parent of this object as a TreeNode */
	public BusinessObject getParent ( )
    {
		return parent;
    }

	/** Is it a leaf node? */
	public boolean isLeaf ( )
    {
		return children.size() == 0;
    }
    
	/** Handles updates from observed business objects: recomputes the valid flag
	 * and the changed state, then notifies the observers of this object. */
    public synchronized void update(BusinessObject sender, Object arg)
    {
        // Only displayed properties count. Children's valid flags are read as they stand rather
        // than recomputed, and the loops stop at the first invalid entry.
        boolean isValid = true;
        for(BusinessProperty property : getProperties().values()) {
            if (property.getDisplay() && property.getValid() == false) {
                isValid = false;
            }
            if (isValid == false)
                break;
        }
        for(BusinessObject child : children) {
            if (child.getValid() == false) {
                isValid = false;
            }
            if (isValid == false)
                break;
        }
        valid = isValid;
        // The change state is refreshed before notifying. Each observer's update calls
        // notifyObservers in turn, so the state is carried up the chain.
        checkHasChangedFromOriginal();
        if( arg == null)
			notifyObservers();
		else
			notifyObservers(arg);
    }
    
    /** Adds a BusinessObject as an observer */
    public synchronized void addObserver(BusinessObject bo)
    {
        // These overloads keep their own observer list; Observable's internal list and changed
        // flag are not used by the notification methods here. The parent is always the first
        // observer in this list.
        if(observers.indexOf(bo) < 0)
            observers.add(bo);
        if (observers.size() > 0)
            parent = observers.get(0);
        else
            parent = null;
    }

    /** Returns the number of observing BusinessObjects */
    public int countObservers()
    {
        return observers.size();
    }
    
    /**
     * Returns a clone of the list of BusinessObjects connected to this
     * business object that us as a component.  Inverse of the getChildList
     * method.
     */
    public List<BusinessObject> getObservers()
    {
        // Shallow copy: the list is new, but the BusinessObjects in it are shared.
        return (List<BusinessObject>)observers.clone();
    }
    
    /** Removes a BusinessObject as an observer. Used to clean up. */
    public synchronized void deleteObserver(BusinessObject bo)
    {
        // Removing the current parent promotes the next observer to parent, or leaves it null.
        int index = observers.indexOf(bo);
        if(index >= 0)
            observers.remove(index);
        if (observers.size() > 0)
            parent = observers.get(0);
        else
            parent = null;
    }

    /** Clears the list of observing objects. */
    public void deleteObservers()
    {
        observers.clear();
        parent = null;
    }
    
    /** Returns the flag that indicates this business object
     * has changed from its original state.
     */
    public boolean hasChanged()
    {
        return getHasChangedFromOriginal();
    }
    
    /** Reset the flag that indicates this business object
     * has changed from its original state, making the current state the original one.
     */
    public void resetHasChanged()
    {
        // While deferUpdates is set, the children's resets still call update on this object, which
        // recomputes its state. The upward notification is dropped, so observers above get a
        // single notification at the end.
        deferUpdates = true;
        // Both baselines are copies, so later changes to children do not alter them.
        originalChildren = Collections.synchronizedList(new ArrayList<BusinessObject>(children));
        lastChildren = Collections.synchronizedList(new ArrayList<BusinessObject>(children));
        for (BusinessProperty property : getProperties().values()) {
            property.resetHasChanged();
        }
        for (BusinessObject child : children) {
            child.resetHasChanged();
        }
        hasChangedFromOriginal = false;
        deferUpdates = false;
        notifyObservers();
    }

    /** Get the flag that indicates this business object
     * has changed from its original state.
     */
    public boolean getHasChangedFromOriginal()
    {
        return hasChangedFromOriginal;
    }
    
    /** Checks to see if the children or properties of this object have changed from the original state.
     */
    public void checkHasChangedFromOriginal()
    {
        boolean newHasChanged = false;
        // Children are compared by position and identity, so a reordering counts as a change.
        // Example: baseline [A, B] against current [B, A] is changed; [A, B] against [A, B, C] is
        // changed because one iterator has elements left.
        Iterator oChildren = originalChildren.iterator();
        Iterator mChildren = children.iterator();
        boolean childDifference = false;
        BusinessObject oChild;
        BusinessObject mChild;
        while (oChildren.hasNext() && mChildren.hasNext()) {
            oChild = (BusinessObject) oChildren.next();
            // A child counts as changed by its stored flag; that flag is not recomputed here.
            mChild = (BusinessObject) mChildren.next();
            if (oChild != mChild)
                childDifference = true;
            // Recursively check children's descendents.
            if (mChild.getHasChangedFromOriginal())
                childDifference = true;
            if (childDifference)
                break;
        }
        // If there are still more children or they're different then
        // set hasChanged true
        if (childDifference || oChildren.hasNext() || mChildren.hasNext()) {
            newHasChanged = true;
        }
        // If still unchanged then check all properties in this business object
        if (newHasChanged == false) {
            // Properties are only consulted when the children match. The loop stops at the first
            // changed property.
            for (BusinessProperty property : getProperties().values()) {
                newHasChanged = property.getHasChangedFromOriginal();
                if (newHasChanged)
                    break;
            }
        }
        hasChangedFromOriginal = newHasChanged;
    }
    
    /**
     * Returns true if the specified business object can be removed and false
     * if the specified business object can't be removed.  By default false is returned.
     *@param child BusinessObject to examine for deletion
     *@return True if the specified child business object can be removed from
     * this business object and false if the child can't be removed.
     */
    public boolean canDelete(BusinessObject child)
	{
        return false;
    }
  
    /** Notifies all observing BusinessObjects that this object has changed. */
    public void notifyObservers()
    {
        // This overload is not synchronized, unlike the one taking an argument. Each observer's
        // update notifies its own observers, so one call propagates to the top of the tree.
        if (deferUpdates == true)
            return;
        for (BusinessObject bo : observers) {
            bo.update(this, null);
        }
        fireBusinessEvent(0);    
        // lastChildren records the children as of this notification.
        lastChildren = Collections.synchronizedList(new ArrayList<BusinessObject>(children));
    }

	/** Notifies all observing BusinessObjects that this object has changed,
	 * and sends along the Object if it exists
	 */
    public synchronized void notifyObservers(Object arg)
    {
        if (deferUpdates == true)
            return;
        for(BusinessObject bo : observers)
        {
            // Null and BusinessEvent arguments pass through unchanged. A List gets this object
            // appended, and an Integer is wrapped in a new list. Any other type reaches no
            // observer, though the type 0 event still fires below.
            if(arg == null || arg instanceof BusinessEvent) {
                bo.update(this, arg);
                // If the observed object is changed then notify business listeners
                if (arg instanceof BusinessEvent) {
                    // arg has static type Object, so this calls the Object overload: listeners get
                    // a new event with this object as source and the original event as its type.
                    // It runs once per observer, so with no observers it does not run at all.
                    fireBusinessEvent(arg);
                }
            }
            else {
                // The caller's list is changed in place and handed on, so every level appends
                // itself as it rises. With several observers, this object is appended once per
                // observer to the same list.
                if(arg instanceof java.util.List) {
                    // If given a list then include this in the sender information
                    ((java.util.List)arg).add(this);
                    bo.update(this, arg);
                }
                else if(arg instanceof Integer) {
                    // If given a number, then combine in a list
                    List<Object> list = new ArrayList<Object>();
                    // Example: C sends Integer 5, its observer P receives [5, C], and P's observer
                    // then receives [5, C, P].
                    list.add(arg);
                    list.add(this);
                    bo.update(this, list);
                }
            }
        }
		fireBusinessEvent(0);
        lastChildren = Collections.synchronizedList(new ArrayList<BusinessObject>(children));
    }

    // implement the BusinessListener interface
    public void handleEvent(BusinessEvent event)
    {
        // Check for value changes (event type 2) of a property
        if (event.getType() instanceof Integer &&
            ((Integer)event.getType()).intValue() == BusinessProperty.VALUE_CHANGED &&
            event.getSource() instanceof BusinessProperty) {
            // Type 2 marks a value change on a property. That property is rechecked first, so
            // the full recomputation in update sees its current state.
            BusinessProperty property = (BusinessProperty)event.getSource();
            property.checkValidation();
            if (property.getDisplay() && property.getValid() == false) {
                if (valid == true)
                    valid = false;
            }
        } 
        // Every event, including ones from this object's own properties, is passed on as the
        // argument, so observers receive it as a BusinessEvent.
        update(this, event);
    }
    
    /**
     * Adds a listener for all of the business events on this business object.
     * @param listener BusinessListener to add to the list of listeners.
     */
    public void addBusinessListener(BusinessListener listener)
    {
        if (!businessListenerList.contains(listener)) {
            businessListenerList.add(listener);
        }
    }

    /**
     * Removes the specified listener for all of the business events on this business object.
     * @param listener BusinessListener to remove from the list of listeners.
     */
    public void removeBusinessListener(BusinessListener listener)
    {
        businessListenerList.remove(listener);
    }

    /**
     * Gets a list of currently registered BusinessListeners.
     */
    public List<BusinessListener> getListeners()
    {
        return new ArrayList<BusinessListener>(businessListenerList);
    }

    /**
     * Notifies all of the registered listeners that an event has occurred.
	 * A new BusinessEvent is created and the event type is set to the
	 * parameter value, and the source is set to this business object.
     * @param eventType Type of event to send to the listeners.
     */
    public void fireBusinessEvent(Object eventType)
    {
        fireBusinessEvent(new BusinessEvent(this, eventType));        
    }

    /**
     * Notifies all of the registered listeners that an event has occurred.
     * @param event BusinessEvent containing information pertaining to the event sent to the listeners.
     */
    public void fireBusinessEvent(BusinessEvent event)
    {
        for(BusinessListener listener : businessListenerList) {
            // Listeners are iterated on the live list, so a listener must not add or remove
            // listeners on this object from handleEvent.
            listener.handleEvent(event);
        }
    }
    
    // Methods for adding/handling classes that want to be notified when user input is needed.
    /**
     * Add (if not already in the list) the given input listener to the list of input listeners.
     */
    public void addInputNeededListener(InputNeededListener listener)
    {
        if (!inputNeededListenerList.contains(listener)) {
            inputNeededListenerList.add(listener);
        }
    }

    /**
     * Removes the listener if present; otherwise nothing changes.
     */
    public void removeInputNeededListener(InputNeededListener listener)
    {
        inputNeededListenerList.remove(listener);
    }

    /**
     * Gets a list of currently registered input listeners.
     */
    public List<InputNeededListener> getInputNeededListeners()
    {
        return new ArrayList<InputNeededListener>(inputNeededListenerList);
    }

    /**
     * Delivers the pending input and clears it, so only the first listener receives it. Example:
     * with two listeners, the first gets the properties set by setNeededInput and the second an
     * event holding null.
     */
    public void fireInputNeeded()
    {
        for(InputNeededListener listener : inputNeededListenerList) {
            BusinessProperties temp = neededInput;
            neededInput = null;
            listener.collectInput(new InputNeededEvent(this, temp));
        }
    }

    /**
     * Held until the next fireInputNeeded, which consumes it.
     */
    public void setNeededInput(BusinessProperties input)
    {
        neededInput = input;
    }

	/** Inform this BusinessObject that it shouldn't fire off events anymore. */
    public void deferUpdates()
    {
        // A plain flag, not a count. One processDeferredUpdates, or any method here that clears
        // the flag itself, resumes notifications.
        deferUpdates = true;
    }

    /** Inform this BusinessObject that events should be fired off again */
    public void processDeferredUpdates()
    {
        deferUpdates = false;
        // Notifies once, even if nothing changed while updates were deferred.
        notifyObservers();
    }
    
    /**
     * Returns whether this business object is locked against modifications.
     */
    public boolean getLocked()
    {
        return locked;
    }

    /**
     * Assign this business object whether to allow modifications or not.
     * Note: the setLocked may only lock properties.  Child business objects are
     * typically left editable.
     * @param newLocked The new flag, true if the information in this business
     * object is locked (can't be changed) and false if the information can be
     * changed).
     */
    public void setLocked(boolean newLocked)
    {
        // Sets only this object's flag. Children keep their own flags, though getBranchLocked on
        // them will still report locked.
        this.locked = newLocked;
    }
    /** Checks to see if all properties required for this BusinessObject
	 * are set
	 * @return Returns true if the properties are valid.
	 */
	public boolean getValid()
	{
	    return valid;
	}
    
    /** Return a short description of this business object.
     * By default, this returns the output of the toString() method.
     * However, unless the extended business object overwrites this method,
     * only the business object type will be returned by the toString()
     * method.  For objects such as categories, this can cause duplicate names.
     * For such cases, the getShortDescription method should be used to return
     * a more meaningful description useful for display in lists and user selection.
     */
    public String getShortDescription()
    {
        return this.toString();
    }
}
