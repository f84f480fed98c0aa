/*
 * Runs the same read, update and insert round trip on each of three comment tables, then follows a
 * comment through its whole life with no row: reading the placeholder id, saving blank text,
 * inserting on the first real text and deleting once the text is cleared. Each table is named root
 * plus _01, with root_id and root_tx columns.
 */
package gov.pelvovio.nwis.business.comment;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.TestDb;
import gov.pelvovio.nwis.components.exception.DataAccessException;

import org.junit.jupiter.api.Test;

/** Comments on ids 7300-7399; comments the code inserts get sequence ids and are deleted at the end. */
class CommentTest
{
	static final String[] ROOTS = { "rat_cm", "shift_cm", "corr_cm" };

	@Test
	void commentsReadSetSaveAndReadBack() throws Exception
	{
		for (String root : ROOTS)
		{
			TestDb.exec("delete from " + root + "_01 where " + root + "_id between 7300 and 7399");
			TestDb.exec("insert into " + root + "_01 (" + root + "_id, " + root + "_tx) values (7301, 'old text')");
			// Reading an existing id and then saving updates that row in place, as the second read
			// shows.
			Comment stored = new Comment(root);
			stored.read(7301);
			assertEquals("old text", stored.getComment(), root);
			stored.setComment("new text");
			stored.save();
			Comment back = new Comment(root);
			back.read(7301);
			assertEquals("new text", back.getComment(), root);

			Comment made = new Comment(root);
			made.setComment("made");
			made.save();
			try
			{
				back.read(made.getCommentId());
				assertEquals("made", back.getComment(), root);
				// A new comment records the connected user as its creator; trim allows for padding
				// in the column.
				assertEquals("nwis", back.getCreateUser().trim(), root);
			}
			finally
			{
				TestDb.exec("delete from " + root + "_01 where " + root + "_id = ?", made.getCommentId());
			}
		}
	}

	@Test
	void emptyAndMissingComments() throws Exception
	{
		TestDb.exec("delete from rat_cm_01 where rat_cm_id between 7300 and 7399");
		Comment none = new Comment("rat_cm");
		// Integer.MIN_VALUE + 1 finds no row and leaves the text as a single space; saving that
		// blank text writes nothing and keeps the id.
		none.read(Integer.MIN_VALUE + 1);
		assertEquals(" ", none.getComment());
		none.save();
		assertEquals(Integer.MIN_VALUE + 1, none.getCommentId());
		none.setComment("given later");
		// The first non-blank text inserts a row and gives the comment a new id from the database.
		none.save();
		int id = none.getCommentId();
		assertEquals("given later", TestDb.query("select rat_cm_tx from rat_cm_01 where rat_cm_id = ?", id));
		none.setComment(" "); // cleared: its row goes
		none.save();
		assertEquals(Integer.MIN_VALUE + 1, none.getCommentId());
		assertNull(TestDb.query("select rat_cm_tx from rat_cm_01 where rat_cm_id = ?", id));
		// A real id with no row throws, and the text stays a single space.
		assertThrows(DataAccessException.class, () -> none.read(7399));
		assertEquals(" ", none.getComment());
	}
}
