/*
 * Handles replies for DetailsActivity, chosen by msg.what: 1 carries favor-info JSON that is shown
 * and ends preview mode, 5 reports a network failure, 7 and 8 carry a JSON reply whose "result"
 * field is compared with "SUCCESS", and 9 carries a page of comments. The handler reads and writes
 * the activity's fields directly (previewMode, commentCount, commentTotal, commentPage, comments,
 * commentsAdapter). It keeps one activity for its whole lifetime. A case-9 reply with a positive
 * total asks the activity's interactor for the next page, so comment loading goes on one request
 * per reply.
 */
package com.yy.mylife.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.yy.mylife.adapter.MessageAdapter;
import com.yy.mylife.auth.AppConfig;
import com.yy.mylife.helper.JsonParser;
import com.yy.mylife.hotspot.Comment;

final class DetailsHandler extends Handler {
    final DetailsActivity activity;

   DetailsHandler(DetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message msg) {
      Bundle data = null;

      String result;
      switch(msg.what) {
      case 1:
         result = (String)msg.obj;
         data = JsonParser.parseFavorInfo(result);
         DetailsActivity.showDetail(this.activity, data);
         this.activity.previewMode = false;
         break;
      case 5:
         // Both null checks let a failure arrive before the indicator or progress view exists.
         if(this.activity.loadingIndicator != null) {
            this.activity.loadingIndicator.hide();
         }

         if(this.activity.progressView != null) {
            this.activity.progressView.setVisibility(View.GONE);
         }

         this.activity.previewMode = true;
         Toast.makeText(this.activity.context, "网络异常, 请检查网络!", Toast.LENGTH_SHORT).show();
         break;
      case 7:
         result = (String)msg.obj;
         String status = JsonParser.getJsonString(result, "result");
         if("SUCCESS".equals(status)) {
             ;
         }
         break;
      case 8:
         result = (String)msg.obj;
         status = JsonParser.getJsonString(result, "result");
         if("SUCCESS".equals(status)) {
            // The new comment is built locally from the signed-in profile and the activity's
            // commentText, stamped with the current time in milliseconds as a string, so the list
            // updates without fetching again.
            this.activity.commentsAdapter.addItem(new Comment(AppConfig.getInstance().nickname,
                    AppConfig.getInstance().avatarUrl, this.activity.commentText, "", System.currentTimeMillis() +
                    ""));
            this.activity.commentsList.setSelection(0);
            this.activity.commentsList.setVisibility(View.VISIBLE);
            this.activity.commentListContainer.setVisibility(View.GONE);
            // Pre-increment stores the new count before it is shown, e.g. a count of 4 becomes 5
            // and 5 is displayed.
            this.activity.updateCommentCount(++this.activity.commentCount);
            Toast.makeText(this.activity.context, "已评论", Toast.LENGTH_SHORT).show();
         }
         break;
      case 9:
         result = (String)msg.obj;
         this.activity.commentTotal = JsonParser.parseCommentList(result, this.activity.comments);
         this.activity.commentCount = this.activity.comments.size();
         if(this.activity.commentCount > 0) {
            this.activity.commentsList.setVisibility(View.VISIBLE);
            this.activity.commentListContainer.setVisibility(View.GONE);
         } else {
            this.activity.commentsList.setVisibility(View.GONE);
            this.activity.commentListContainer.setVisibility(View.VISIBLE);
         }

         this.activity.updateCommentCount(this.activity.commentCount);
         DetailsActivity.markCommentsLoaded(this.activity);
         // The adapter is created again over the comments list on each page reply, replacing the
         // one that case 8 adds to.
         this.activity.commentsAdapter = new MessageAdapter(this.activity.context, this.activity.comments);
         this.activity.commentsList.setAdapter(this.activity.commentsAdapter);
         if(this.activity.loadingIndicator != null) {
            this.activity.loadingIndicator.hide();
         }

         // Any positive total asks for the next page: with commentPage at 1 the request sends "2".
         // Loading stops only once a reply parses to a total of zero or less.
         if(this.activity.commentTotal > 0) {
            this.activity.interactor.requestComments(this.activity.hotspotId, String.valueOf(
                    ++this.activity.commentPage));
         }
      }

   }
}
