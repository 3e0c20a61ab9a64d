/*
 * Applies a ShareNode's four margin values to the row's RecyclerView layout params. It then treats
 * the row view itself as a ShareChannelLayout, hiding its titles and passing it the node's
 * channel.
 */
package com.ll.llgame.module.exchange.view.widget.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.a.a.d_2;
import com.ll.llgame.module.exchange.node.ShareNode;
import com.ll.llgame.utils.share.view.widget.ShareChannelLayout;

public class ShareChannelHolder extends d_2<ShareNode> {

  public ShareChannelHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void a(ShareNode node) {
    super.a(node);
    // The existing layout params are changed in place. A value of 0 or less sets the matching
    // margin to 0, so a recycled row does not keep an earlier node's margin.
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();

    if (node.getTypeA() > 0) {
      layoutParams.leftMargin = node.getTypeA();
    } else {
      layoutParams.leftMargin = 0;
    }

    if (node.getTypeB() > 0) {
      layoutParams.rightMargin = node.getTypeB();
    } else {
      layoutParams.rightMargin = 0;
    }

    if (node.getTypeC() > 0) {
      layoutParams.topMargin = node.getTypeC();
    } else {
      layoutParams.topMargin = 0;
    }

    if (node.getTypeD() > 0) {
      layoutParams.bottomMargin = node.getTypeD();
    } else {
      layoutParams.bottomMargin = 0;
    }

    ((ShareChannelLayout) itemView).hideTitles();
    ((ShareChannelLayout) itemView).setShareChannelClick(node.getChannel());
  }
}
