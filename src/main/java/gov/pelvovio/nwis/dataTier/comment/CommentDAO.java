/*
 * CommentDAO reads, inserts, updates and deletes rows of a comment table whose columns are named
 * from a root name plus the suffixes _id, _tx, _cn, _cr, _mn and _md. save picks insert, delete or
 * update from the state flags on the CommentVO, and each write method then resets those flags so
 * the object matches the stored row. Each write binds a freshly prepared statement and repeats
 * while the inherited executePreparedStatement returns true, passing it the attempt count. read
 * uses a plain statement and commits afterwards, and all calls go through the shared connection of
 * NWISDataBase.instance().
 */
package gov.pelvovio.nwis.dataTier.comment;

import gov.pelvovio.nwis.components.NWISConstants;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.DAOObject;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;
import gov.pelvovio.nwis.dataTier.connection.SurrogateKey;

import ilex.util.Logger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

/**
 * *************************************************************************
 * App----- CommentDAO.java Descr---- Comment data access object
 *
 * *************************************************************************
 */
public class CommentDAO extends DAOObject {

    /**
     * Prefix of every column name; the SQL names the table through the inherited tableName
     * instead.
     */
    private String rootTableName;

    public CommentDAO(String rootTableName) throws DataAccessException {
        // The superclass gets the root with _## appended, while the columns below use the bare
        // root, so a root of cmt gives columns cmt_id, cmt_tx and so on.
        super(rootTableName + "_##");
        this.rootTableName = rootTableName;

    }

    /**
     * Returns the comment whose id matches exactly one row, with its flags reset to an unchanged,
     * stored comment; zero or several matching rows raise DataAccessException.
     */
    public CommentVO read(int commentId) throws DataAccessException {

        CommentVO cvo = new CommentVO();
        Statement aStatement = null;

        try {
            ResultSet aResultSet;
            String aSQLString;
            int rowCount;

            rowCount = 0;
            // The column order here fixes the indexes 1 to 6 read in the loop below.
            aSQLString = "SELECT " + rootTableName + "_id, "
                    + rootTableName + "_tx, " + rootTableName + "_cn, "
                    + rootTableName + "_cr, " + rootTableName + "_mn, "
                    + rootTableName + "_md "
                    + "FROM " + tableName + " " + "WHERE " + rootTableName
                    + "_id = " + commentId;

            Logger.instance().log(0,
                    "CommentDAO.read sql = " + aSQLString);

            aStatement = NWISDataBase.instance().connection.createStatement();
            aResultSet = aStatement.executeQuery(aSQLString);

            // Rows are counted rather than read once, so the check after commit rejects both a
            // missing id and a duplicated one; with duplicates the fields hold the last row when
            // the exception is thrown.
            while (aResultSet.next()) {
                rowCount++;
                cvo.setCommentId(aResultSet.getInt(1));
                // setCommentTx marks the data changed and may switch the state, which is why the
                // flags are reset after the query.
                cvo.setCommentTx(aResultSet.getString(2).trim());
                cvo.setCreateUser(aResultSet.getString(3));
                cvo.setCreateDateTime(aResultSet.getTimestamp(4).getTime());
                cvo.setModifyUser(aResultSet.getString(5));
                cvo.setModifyDateTime(aResultSet.getTimestamp(6).getTime());
            }
            // The statement is closed and the transaction committed before the row count is
            // checked, so a not-found error leaves no open transaction.
            aStatement.close();
            commit();
            if (rowCount != 1) {
                // This DataAccessException is not an SQLException, so it passes the catch below
                // without a rollback.
                throw new DataAccessException("CommentDAO.read (comment_id = " + commentId
                        + ") Data not found!");
            }
        } catch (SQLException ex) {
            // aStatement is still null when createStatement itself failed.
            closeQuietly(aStatement);
            rollback();

            throw new DataAccessException("CommentDAO.read (comment_id = " + commentId
                    + ") SQL error: " + ex.getMessage() + " "
                    + ex.getSQLState() + " " + ex.getErrorCode());
        }

        // Overrides the changed flag set by setCommentTx, so saving an unedited comment that was
        // just read writes nothing.
        cvo.setHasDataChanged(false);
        cvo.setHasData(true);
        cvo.setUpdate();

        return cvo;
    }

    /**
     * A new comment with text gets a fresh surrogate key and is inserted. A new comment without
     * text only gets the marker id, touches no row and stays new. A stored comment is written when
     * it is in update state, and deleted, leaving the marker id, when its text was cleared.
     */
    public void save(CommentVO cvo) throws DataAccessException {

        Logger.instance().log(1,
                "Starting comment.save() method!");

        if (cvo.getInsert()) {
            if (cvo.getHasData()) {
                // The key sequence is named from the root too, e.g. cmt_id for a root of cmt.
                cvo.setCommentId(SurrogateKey.instance().getNextSurrogateKey(rootTableName + "_id"));
                insert(cvo);
                Logger.instance().log(1, "comment inserted");
            } else {
                // Empty comment: mark the id as null instead of inserting a row
                cvo.setCommentId(NWISConstants.NULL_INT_VALUE);
                cvo.setHasDataChanged(false);
                Logger.instance().log(1, "Null comment id");
            }
        } else if (cvo.getDelete()) {
            // Delete state comes from setCommentTx clearing the text of a stored comment; delete
            // leaves the object in insert state, so text given later is inserted under a new key.
            delete(cvo);
            cvo.setCommentId(NWISConstants.NULL_INT_VALUE);
        } else {
            if (cvo.getUpdate()) {
                // update writes only when the data has changed, so an update-state comment with no
                // edits touches no row.
                update(cvo);
            }
        }

        // A comment with text reports data and update state after save; an empty one stays in
        // insert state, so text given later is inserted.
        if (cvo.getHasData()) {
            cvo.setHasDataChanged(false);
            cvo.setUpdate();
        }

        Logger.instance().log(1,
                "Finishing comment.save() method!");
    }

    /**
     * Deletes the comment record of the given CommentVO, retrying while the
     * statement execution asks for it.
     */
    public void delete(CommentVO cvo) throws DataAccessException {
        PreparedStatement aPreparedStatement;
        String aPrepString;
        String context;
        int jj;
        boolean errorFlag;

        // Passed to executePreparedStatement and used in every error message.
        context = "CommentDAO.delete (" + cvo.getKeyString() + ")";

        aPrepString = "DELETE FROM " + tableName + " "
                + " WHERE " + rootTableName + "_id = ?";

        Logger.instance().log(0, "CommentDAO.delete sql = " + aPrepString);

        // jj counts attempts from 1 and is handed to executePreparedStatement with each try.
        jj = 0;
        do {
            jj++;
            try {
                // A new statement is prepared on every pass through the loop.
                aPreparedStatement = NWISDataBase.instance().connection.prepareStatement(aPrepString);

                aPreparedStatement.setInt(1, cvo.getCommentId());

            } catch (SQLException ex) {
                // A failure while preparing or binding rolls back and throws at once; only the
                // result of executePreparedStatement causes a repeat.
                rollback();
                throw new DataAccessException(context + " SQL Prep Error: "
                        + ex.getMessage() + " " + ex.getSQLState()
                        + " " + ex.getErrorCode());
            }
            errorFlag = executePreparedStatement(aPreparedStatement, context, jj);
        } while (errorFlag);

        // After the row is gone the object becomes an empty new comment, matching the state of a
        // fresh CommentVO.
        cvo.setHasDataChanged(false);
        cvo.setHasData(false);
        cvo.setInsert();

        Logger.instance().log(2,
                "Comment.delete(): comment deleted!");
    }

    /**
     * Private insert method to insert a comment record using a CommentVO.
     */
    private void insert(CommentVO cvo) throws DataAccessException {

        PreparedStatement aPreparedStatement;
        String aPrepString;
        String context;
        int jj;
        boolean errorFlag;

        context = "CommentDAO.insert (" + cvo.getKeyString() + ")";

        // Does nothing for a comment without text; save calls this only when text is present.
        if (cvo.getHasData()) {
            aPrepString = "INSERT INTO " + tableName + " ("
                    + rootTableName + "_id, " + rootTableName + "_tx, "
                    + rootTableName + "_cn, " + rootTableName + "_cr, "
                    + rootTableName + "_mn, " + rootTableName + "_md) "
                    + "VALUES (?,?,?,?,?,?)";

            Logger.instance().log(0,
                    "CommentDAO.insert sql = " + aPrepString);

            jj = 0;
            // Declared outside the loop so the time from the last attempt is copied into the
            // object after the loop; every pass either assigns it or throws.
            long cTime;
            do {
                jj++;
                try {
                    aPreparedStatement = NWISDataBase.instance().connection.prepareStatement(aPrepString);

                    // The id must already be set; save assigns it from the surrogate key just
                    // before calling this.
                    aPreparedStatement.setInt(1, cvo.getCommentId());
                    aPreparedStatement.setString(2, cvo.getCommentTx());
                    // Creator and modifier get the same user and the same timestamp on insert.
                    aPreparedStatement.setString(3, NWISDataBase.instance().getUserId());
                    cTime = System.currentTimeMillis();
                    aPreparedStatement.setTimestamp(4, new Timestamp(cTime));

                    aPreparedStatement.setString(5, NWISDataBase.instance().getUserId());
                    aPreparedStatement.setTimestamp(6, new Timestamp(cTime));

                } catch (SQLException ex) {
                    rollback();
                    throw new DataAccessException(context + " SQL Prep Error: "
                            + ex.getMessage() + " " + ex.getSQLState()
                            + " " + ex.getErrorCode());
                }
                errorFlag = executePreparedStatement(aPreparedStatement, context, jj);
            } while (errorFlag);

            cvo.setCreateDateTime(cTime);
            cvo.setModifyDateTime(cTime);

            cvo.setHasDataChanged(false);
            cvo.setHasData(true);
            cvo.setUpdate();

            Logger.instance().log(2,
                    "Comment.insert(): comment inserted!");
        }

    }

    /**
     * Updates the comment record if its data has changed.
     *
     */
    public void update(CommentVO cvo) throws DataAccessException {
        PreparedStatement aPreparedStatement;
        String aPrepString;
        String context;
        int jj;
        boolean errorFlag;

        context = "CommentDAO.update (" + cvo.getKeyString() + ")";

        // Without a change no statement is prepared and the flags are left as they are.
        if (cvo.getHasDataChanged()) {

            // The id is set to its own value, binding the same id at positions 1 and 5; the
            // creator columns _cn and _cr are left untouched.
            aPrepString = "UPDATE " + tableName + " SET "
                    + rootTableName + "_id = ?, "
                    + rootTableName + "_tx = ?, "
                    + rootTableName + "_mn = ?, "
                    + rootTableName + "_md = ? "
                    + "WHERE " + rootTableName + "_id = ?";

            Logger.instance().log(0,
                    "CommentDAO.update sql = " + aPrepString);

            jj = 0;
            long cTime;
            do {
                jj++;
                try {
                    aPreparedStatement = NWISDataBase.instance().connection.prepareStatement(aPrepString);

                    aPreparedStatement.setInt(1, cvo.getCommentId());
                    aPreparedStatement.setString(2, cvo.getCommentTx());
                    aPreparedStatement.setString(3, NWISDataBase.instance().getUserId());
                    cTime = System.currentTimeMillis();
                    aPreparedStatement.setTimestamp(4, new Timestamp(cTime));

                    aPreparedStatement.setInt(5, cvo.getCommentId());

                } catch (SQLException ex) {
                    rollback();
                    throw new DataAccessException(context + " SQL Prep Error: "
                            + ex.getMessage() + " " + ex.getSQLState()
                            + " " + ex.getErrorCode());
                }
                errorFlag = executePreparedStatement(aPreparedStatement, context, jj);
            } while (errorFlag);

            // Only the modify time is refreshed locally; the create user and time keep the values
            // from read.
            cvo.setModifyDateTime(cTime);

            cvo.setHasDataChanged(false);
            cvo.setHasData(true);
            cvo.setUpdate();

            Logger.instance().log(2,
                    "Comment.update(): comment update!");
        }
    }
}
