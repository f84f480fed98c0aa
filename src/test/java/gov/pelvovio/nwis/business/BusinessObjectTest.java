/*
 * Exercises the business-object layer through a small Item subclass: trees of items whose
 * properties carry rules, change flags, validity and listeners; rules joined by AND, OR and NOT;
 * actions that set editability or values; the BusinessUtilities helpers; and branch locks,
 * deferred events and input-needed requests. Each test builds its own objects, so the tests share
 * no state.
 */
package gov.pelvovio.nwis.business;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.components.NwisString;
import gov.pelvovio.nwis.components.dateTime.FullDate;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

public class BusinessObjectTest
{
	/** The caller's business object: two properties, a save that reports the set errors. */
	public static class Item extends BusinessTreeRoot
	{
		/**
		 * Messages that save appends to the caller's vector; nothing here fills it, so save never
		 * reports an error in these tests.
		 */
		public final Vector<String> errors = new Vector<>();
		/**
		 * Call counters; treeTracksEditsValidityAndWrite sums writes over root and child to show
		 * that a tree write reaches each item once.
		 */
		public int writes, saves;

		/**
		 * Sets the two properties declared in initializeProperties; tests pass plain values, or an
		 * NwisString so that a rule can check input length.
		 */
		public Item(Object name, Object count)
		{
			setPropertyValue("name", name);
			setPropertyValue("count", count);
		}

		protected void initializeProperties()
		{
			addProperty("name", "Name");
			addProperty("count", "Count");
		}

		public void writeProperties()
		{
			writes++;
		}

		public void save(Vector<String> msg)
		{
			saves++;
			msg.addAll(errors);
		}

		public String getLongDescription()
		{
			return "item";
		}

		public String getShortDescription()
		{
			return "Item " + getPropertyValue("name");
		}
	}

	/** An edit as an editor makes it: set the value keeping the original, then fire VALUE_CHANGED. */
	static void edit(BusinessProperty p, Object value)
	{
		p.setValue(value, false);
		// The assertions after each edit look at validity and listener events only once this event
		// has been fired.
		p.fireBusinessEvent(BusinessProperty.VALUE_CHANGED);
	}

	@Test
	void treeTracksEditsValidityAndWrite()
	{
		// The child is added under the root, so changes and validity are checked as they pass up
		// the tree and writes as they pass down.
		Item root = new Item("root", 1), child = new Item("child", 3);
		root.add(child);
		BusinessProperty count = child.getProperties().get("count");
		// Rule count >= 0: the edit to -1 below fails it with this text, and the later edit to 5
		// passes.
		count.setBusinessRule(new BusinessComparison(count, BusinessComparison.GE, 0, "Count must not be negative"));
		List<BusinessEvent> heard = new ArrayList<>();
		root.addBusinessListener(heard::add);
		// Clears the flags left by the constructors' setPropertyValue calls, so the edits below
		// are the only changes.
		root.resetHasChanged();
		assertFalse(root.hasChanged());

		// -1 fails the rule, so count, child and root all turn invalid, and both change flags on
		// count are set.
		edit(count, -1);
		assertTrue(count.getHasChangedFromLast() && count.getHasChangedFromOriginal());
		assertTrue(child.hasChanged() && root.hasChanged());
		assertFalse(count.getValid());
		assertEquals("Count must not be negative", count.getInvalidExplanation());
		assertFalse(child.getValid() || root.getValid());
		assertFalse(heard.isEmpty());

		edit(count, 5);
		assertTrue(root.getValid());
		// The tree write calls writeProperties once on each of the two items, then clears every
		// change flag, including change from original.
		root.writePropertiesAndChildren();
		assertEquals(2, root.writes + child.writes);
		assertFalse(root.hasChanged() || child.hasChanged() || count.getHasChangedFromOriginal());
		assertSame(root, child.getParent());
	}

	@Test
	void rulesCombineCompareAndAct()
	{
		// The strings "c" and "a" are compared, so c > a holds and c < a does not.
		BusinessProperty c = new BusinessProperty("c"), a = new BusinessProperty("a");
		BusinessRule gt = new BusinessComparison(c, BusinessComparison.GT, a, "c > a");
		BusinessRule lt = new BusinessComparison(c, BusinessComparison.LT, a, "c < a");
		assertTrue(gt.evaluate());
		assertFalse(lt.evaluate());
		assertTrue(new BusinessRule(lt, BusinessRule.OR, gt, "or").evaluate());
		// The AND fails on lt, and its failure explanation is lt's text, not "and".
		BusinessRule and = new BusinessRule(lt, BusinessRule.AND, gt, "and");
		assertFalse(and.evaluate());
		assertEquals("c < a", and.getFailureExplanation());
		// NOT applies to the whole chain: NOT (false AND true) and NOT (true OR false)
		assertTrue(new BusinessRule(BusinessRule.NOT, lt, BusinessRule.AND, gt, "").evaluate());
		// Unlike the AND case above, this rule's failure explanation is its own text.
		BusinessRule neither = new BusinessRule(BusinessRule.NOT, gt, BusinessRule.OR, lt, "c must equal a");
		assertFalse(neither.evaluate());
		assertEquals("c must equal a", neither.getFailureExplanation());

		// With a limit of 3, the 7-character "toolong" fails VALID_FOR_INPUT; the explanation is
		// built from the limit, and the "x" passed in is not used.
		BusinessProperty text = new BusinessProperty(new NwisString("toolong", 0, 3));
		BusinessRule validInput = new BusinessComparison(text, BusinessComparison.VALID_FOR_INPUT, null, "x");
		assertFalse(validInput.evaluate());
		assertEquals("The string must not be longer than 3 characters", validInput.getFailureExplanation());

		// A false rule applies the alternate source to the destination, a true one the source.
		BusinessProperty target = new BusinessProperty("t");
		// lt is false, so the alternate value false is applied and target loses editability.
		new BusinessAction(lt, BusinessAction.EDIT, target, true, false, "edit if c < a", null).evaluate();
		assertFalse(target.getEditable());
		// gt is true, so the source a is applied and its value "a" lands in target.
		new BusinessAction(gt, BusinessAction.VALUE, target, a, null, "copy a", null).evaluate();
		assertEquals("a", target.getValue());
	}

	@Test
	void utilityRules() throws Exception
	{
		// The 8-character "too long" exceeds the limit of 3; the item turns invalid only after
		// setValidInputRule attaches the rule to name and checkValidation runs.
		Item item = new Item(new NwisString("too long", 0, 3), 1);
		BusinessUtilities.setValidInputRule(item.getProperties(), "name");
		item.checkValidation();
		assertFalse(item.getValid());
		assertEquals("The string must not be longer than 3 characters",
			item.getProperties().get("name").getInvalidExplanation());

		// start is 15 March and subject 14 March, so subject is before the start and the rule
		// fails; moving subject to 16 March makes it pass.
		FullDate start = new FullDate(), subject = new FullDate();
		start.setDate("03 15 2024");
		subject.setDate("03 14 2024");
		BusinessProperty startProp = new BusinessProperty(start), subjectProp = new BusinessProperty(subject);
		BusinessRule between = BusinessUtilities.getBetweenDatesBR("Start", startProp, null, null, subjectProp);
		assertFalse(between.evaluate());
		assertEquals("Date must not be before Start", between.getFailureExplanation());
		subject.setDate("03 16 2024");
		assertTrue(between.evaluate());
		// getExplanation lacks the "Date " prefix that the failure explanation carries.
		assertEquals("must not be before Start", between.getExplanation());
		assertEquals("must not be after End", BusinessUtilities.getBetweenDatesBR(null, null, "End", startProp, subjectProp).getExplanation());
		// An empty property where a date is expected fails the rule with its own message, and
		// evaluating leaves the property equal to a new empty one.
		BusinessProperty noEnd = new BusinessProperty();
		BusinessRule beforeNoEnd = BusinessUtilities.getBetweenDatesBR(null, null, "End", noEnd, subjectProp);
		assertFalse(beforeNoEnd.evaluate());
		assertEquals("Rule expected a date value", beforeNoEnd.getFailureExplanation());
		assertEquals(new BusinessProperty(), noEnd);

		// A date property stays editable until it has a saved date.
		BusinessRule editNull = BusinessUtilities.getEditNullDateBR(subjectProp, null);
		// subject holds a date, so the rule makes it not editable; blank's date was cleared, so
		// blank stays editable.
		editNull.evaluate();
		assertFalse(subjectProp.getEditable());
		FullDate none = new FullDate();
		none.clearDate();
		BusinessProperty blank = new BusinessProperty(none, "d", false);
		BusinessUtilities.getEditNullDateBR(blank, null).evaluate();
		assertTrue(blank.getEditable());

		// A false flag makes every affected property, here startProp, not editable.
		BusinessProperty flag = new BusinessProperty(Boolean.FALSE, "Flag");
		BusinessUtilities.MakeEditableBR makeEditable = new BusinessUtilities.MakeEditableBR(flag);
		makeEditable.addAffectedProperty(startProp);
		makeEditable.evaluate();
		assertFalse(startProp.getEditable());

		BusinessUtilities.setAllPropertiesDisplayable(item, false);
		assertFalse(item.getProperties().get("count").getDisplay());
		// Width 4 includes the two-space indent, so the first line takes four letters and each
		// later line two: abcd, then ef, gh and ij.
		assertEquals("abcd\n  ef\n  gh\n  ij", BusinessUtilities.wrap("abcdefghij", 4, "  "));
	}

	@Test
	void lockDeferredUpdatesAndInputNeeded()
	{
		Item root = new Item("root", 1), child = new Item("child", 2);
		root.add(child);
		// Locking the branch at the root locks the child too; unlocking both items clears the
		// child's branch lock.
		root.setBranchLocked(true);
		assertTrue(child.getLocked() && child.getBranchLocked());
		root.setLocked(false);
		child.setLocked(false);
		assertFalse(child.getBranchLocked());

		List<BusinessEvent> heard = new ArrayList<>();
		root.addBusinessListener(heard::add);
		// While updates are deferred, the edit's event does not reach the root's listener;
		// processDeferredUpdates delivers it.
		root.deferUpdates();
		edit(root.getProperties().get("count"), 7);
		assertTrue(heard.isEmpty());
		root.processDeferredUpdates();
		assertFalse(heard.isEmpty());

		BusinessProperties needed = new BusinessProperties();
		List<InputNeededEvent> asked = new ArrayList<>();
		root.addInputNeededListener(asked::add);
		// The event carries this very properties object, with the root as its source.
		root.setNeededInput(needed);
		root.fireInputNeeded();
		assertSame(needed, asked.get(0).getInputObject());
		assertSame(root, asked.get(0).getSource());
	}
}
