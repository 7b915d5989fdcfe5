/*
 * Connects each view field of OilRingDetailActivity to the view with the matching id under a root
 * view, and sets those fields back to null on unbind. Every lookup is required, so a binding can
 * only be built once the activity's layout holds all fourteen ids. target is the only state, and
 * it decides whether unbind may still run.
 */
package com.ralvefen.interstellaroil.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.widget.TitleBar;

public class OilRingDetailActivity_ViewBinding implements Unbinder {
  private OilRingDetailActivity target;

  @UiThread
  public OilRingDetailActivity_ViewBinding(OilRingDetailActivity target) {
    // The window's decor view is the root, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OilRingDetailActivity_ViewBinding(OilRingDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not of the given class; the quoted field name is what that message reports.
    target.rv_reply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rv_reply'", RecyclerView.class);
    target.comment_layout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'comment_layout'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'ivHeadImage'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rvOilItem = Utils.findRequiredViewAsType(source, R.id.rv_oil_item, "field 'rvOilItem'", RecyclerView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.itemOilRing = Utils.findRequiredViewAsType(source, R.id.item_oil_ring, "field 'itemOilRing'", LinearLayout.class);
    target.totalReplyTv = Utils.findRequiredViewAsType(source, R.id.tv_total_reply, "field 'totalReplyTv'", TextView.class);
    target.commentEdt = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'commentEdt'", EditText.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'sendBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilRingDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at the check above instead of running
    // again.
    this.target = null;

    // Dropping these references lets the activity's views be collected even while this binding
    // object is still held.
    target.rv_reply = null;
    target.comment_layout = null;
    target.titleBar = null;
    target.ivHeadImage = null;
    target.tvNickName = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.rvOilItem = null;
    target.tvDate = null;
    target.tvCommentCount = null;
    target.itemOilRing = null;
    target.totalReplyTv = null;
    target.commentEdt = null;
    target.sendBtn = null;
  }
}
