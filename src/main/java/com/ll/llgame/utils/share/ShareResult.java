/*
 * Outcome of a share: a state code (1 cancelled, 2 succeeded, 3 failed, 4 app not installed) and
 * the channel 1 to 5 it ran on. toString turns these into a localized message from app string
 * resources, which wrapListener shows as a toast.
 */
package com.ll.llgame.utils.share;

import com.ll.llgame.R;
import com.garrofen.utils.AppContext;

public class ShareResult {

    private int state;
    private int channel;

    public int getChannel() {
        return channel;
    }

    public int getState() {
        return state;
    }

    public ShareResult setState(int state) {
        this.state = state;
        return this;
    }

    public ShareResult setChannel(int channel) {
        this.channel = channel;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        switch (state) {
            case 1: // 分享取消
                sb.append(AppContext.getContext().getResources().getString(R.string.gp_game_share_cancel));
                break;
            case 2: // 分享成功
                sb.append(AppContext.getContext().getResources().getString(R.string.gp_game_share_suc));
                break;
            case 3: // 分享失败
                sb.append(AppContext.getContext().getResources().getString(R.string.gp_game_share_failed));
                break;
            case 4: // 未安装分享的应用客户端
                // For a missing app the message names the platform: WeChat for channels 1 and 2,
                // QQ for 3 and 4, Weibo for 5; any other channel leaves the message empty.
                switch (channel) {
                    case 2:
                    case 1:
                        sb.append(AppContext.getContext().getResources().getString(R.string.gp_game_share_not_install_wechat));
                        break;
                    case 4:
                    case 3:
                        sb.append(AppContext.getContext().getResources().getString(R.string.gp_game_share_not_install_qq));
                        break;
                    case 5:
                        sb.append(AppContext.getContext().getResources().getString(R.string.gp_game_share_not_install_weibo));
                        break;
                }
                break;
        }
        return sb.toString();
    }
}
