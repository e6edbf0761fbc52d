/*
 * Checks the session token through UserCommentPresenter. askMyComments resets its fields, asks for
 * page 0 of 10 of the user's comments, and waits for onCompleted. With a valid login a page comes
 * back. After the stored user's token is replaced, no page arrives and the stored login is
 * dropped.
 */
package cn.cylemex.livegz;

import cn.cylemex.livegz.db.UserManager;
import cn.cylemex.livegz.model.Comment;
import cn.cylemex.livegz.model.User;
import cn.cylemex.livegz.presenter.UserCommentPresenter;
import cn.cylemex.livegz.view.IUserCommentView;
import cn.fenrator.dcb.common.vo.Page;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The stored token goes with each request, and a not-logged-in answer logs the user out.
 */
public class SessionTest extends Harness {

    /**
     * Written by the view callbacks and read by the test after it waits on completed.
     */
    private Page<Comment> page;
    private boolean completed;

    private void askMyComments() throws Exception {
        // Reset on every call so a page from an earlier call cannot pass the final null check.
        page = null;
        completed = false;
        new UserCommentPresenter(new IUserCommentView() {
            @Override
            public void onDataSuccess(Page<Comment> data) {
                page = data;
            }

            @Override
            public void onCompleted() {
                completed = true;
            }
        }).getUserCommentList(0, 10);
        waitFor(() -> completed);
    }

    @Test
    public void tokenIsSentAndARefusedTokenLogsOut() throws Exception {
        User user = login("13800000080");
        askMyComments();
        assertNotNull(page);

        user.setToken("expired");
        UserManager.getInstance().saveOrUpdate(user);
        // Still logged in here, so only the token changed before the second request.
        assertTrue(UserManager.getInstance().userIsLogin());
        askMyComments();
        waitFor(() -> !UserManager.getInstance().userIsLogin());
        assertNull(page);
    }
}
