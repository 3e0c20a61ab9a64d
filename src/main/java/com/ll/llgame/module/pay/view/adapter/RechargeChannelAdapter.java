/*
 * Lists recharge channel ids as rows showing an icon and a label. setChannels replaces the list
 * and refreshes every row. Binding maps each id to its icon and label and sets a click listener. A
 * tap hides the keyboard, stores the id as PayCenter's channel and then tells the optional
 * listener.
 */
package com.ll.llgame.module.pay.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ll.llgame.R;
import com.ll.llgame.module.pay.center.PayCenter;
import com.garrofen.utils.input.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class RechargeChannelAdapter extends RecyclerView.Adapter {

  private Context context;

  /**
   * Owned by the adapter; setChannels copies into it, so later changes to the caller's list are
   * not seen.
   */
  private List<Integer> channelIds;
  private OnChannelClickListener channelClickListener;


  public RechargeChannelAdapter(Context context) {
    this.context = context;
    channelIds = new ArrayList<>();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // There is one view type, so viewType is ignored.
    return createHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((RechargeChannelHolder) holder, position);
  }

  public void setOnChannelClickListener(OnChannelClickListener channelClickListener) {
    this.channelClickListener = channelClickListener;
  }

  public RechargeChannelHolder createHolder(ViewGroup parent, int viewType) {
    return new RechargeChannelHolder(LayoutInflater.from(context).inflate(R.layout.holder_recharge_channel, parent, false));
  }

  public void bindHolder(RechargeChannelHolder holder, int position) {
    holder.bindChannel(channelIds.get(position), position);
  }

  @Override
  public int getItemCount() {
    return channelIds.size();
  }

  /**
   * Clears and copies, then redraws all rows; passing null makes addAll throw.
   */
  public void setChannels(List<Integer> channels) {
    channelIds.clear();
    channelIds.addAll(channels);
    notifyDataSetChanged();
  }

  class RechargeChannelHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.holder_recharge_channel_icon)
    ImageView mIcon;
    @BindView(R.id.holder_recharge_channel_name)
    TextView mName;

    public RechargeChannelHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void bindChannel(int channelId, int position) {
      // 1 and 8192 both show Alipay; 512, 1024, 131072 and 262146 show PayNow WeChat; 2048 shows
      // the QR code. Any other id leaves the icon and label as they were.
      switch (channelId) {
        case 1:
          mIcon.setImageResource(R.drawable.ic_channel_alipay);
          mName.setText(R.string.recharge_channel_alipay);
          break;
        case 512:
        case 1024:
          mIcon.setImageResource(R.drawable.ic_channel_pay_now_wechat);
          mName.setText(R.string.recharge_channel_paynow);
          break;
        case 2048:
          mIcon.setImageResource(R.drawable.gp_game_icon_official_account_default_qr_code);
          mName.setText(R.string.recharge_channel_qr);
          break;
        case 8192:
          mIcon.setImageResource(R.drawable.ic_channel_alipay);
          mName.setText(R.string.recharge_channel_alipay);
          break;
        case 131072:
        case 262146:
          mIcon.setImageResource(R.drawable.ic_channel_pay_now_wechat);
          mName.setText(R.string.recharge_channel_paynow);
          break;
        default:
          break;
      }

      // A new listener is set on every bind, so a recycled row always acts on the id it now shows.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The item's context comes from the adapter's context through the inflater, so that
          // context must be an Activity or this cast throws.
          KeyboardUtils.hideKeyboard((Activity) itemView.getContext());

          // The channel is set only when the user taps a row.
          PayCenter.getInstance().setChannel(channelId); // 交易渠道选择在这里

          if (channelClickListener != null) {
            channelClickListener.onChannelSelected(channelId);
          }

        }
      });
    }
  }

  /**
   * Gets the chosen id after PayCenter has already stored it.
   */
  public interface OnChannelClickListener {

    void onChannelSelected(int channelId);
  }
}
