package gov.pelvovio.nwis.dataTier.comment;

import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.ValueObject;

/**
 * *************************************************************************
 * App----- CommentVO.java Descr---- Comment value object
 *
 * *************************************************************************
 */
public class CommentVO extends ValueObject {

    // Private comment data fields
    private int commentId;
    private String commentTx;

    /**
     * Default constructor creates an empty comment.
     *
     * @throws DataAccessException
     */
    public CommentVO() throws DataAccessException {
        // A new comment starts in insert state with no data, and its text is the " " literal
        // rather than null.
        setInsert();
        setHasDataChanged(false);
        setHasData(false);
        commentTx = " ";
    }

    /**
     * Sets the id of this comment
     *
     * @param commentId
     */
    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    /**
     * Returns the id of this comment
     *
     * @return comment_id
     */
    public int getCommentId() {
        return commentId;
    }

    /**
     * Sets the comment text and the data flags based upon its value
     *
     * @param commentTx
     */
    public void setCommentTx(String commentTx) {
        // The text is marked changed on every call, even when the value is the same. Null or a
        // single space counts as empty. Clearing a comment in update state moves it to delete, and
        // giving text to a comment in delete state moves it back to update.
        this.commentTx = commentTx;
        setHasDataChanged(true);
        if (" ".equals(this.commentTx) || this.commentTx == null) {
            this.commentTx = " ";
            setHasData(false);
            if (getUpdate()) {
                setDelete();
            }
        } else {
            setHasData(true);
            if (getDelete()) {
                setUpdate();
            }
        }
    }

    /**
     * Returns the text of this comment
     *
     * @return commentTx
     */
    public String getCommentTx() {
        return commentTx;
    }

    /**
     * Returns a descriptive text string unique to this comment
     *
     * @return comment_id = nn
     */
    public String getKeyString() {
        return "comment_id = " + commentId;
    }
}
