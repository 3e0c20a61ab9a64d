/*
 * Drives the search screen: attach() wraps the view and registers with EventBus, then
 * loadHotList(), loadFuzzySearch() and loadSearchResult() each send one request through
 * SearchRepository and turn the Cmd1521Proto response into list items for the view. Search history
 * is stored as a JSON array string under KEY_SEARCH_HISTORY_LIST; historyList holds it in memory
 * and is shared by loadHotList(), saveSearchHistory() and the delete dialog. EventBus events start
 * suggestions and open the delete dialog. detach() cuts the link to the view and unregisters, so
 * callbacks that arrive late show nothing.
 */
package com.ll.llgame.module.search.presenter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.a.a.c.c_2;
import com.veltevio.datareport.DataReport;
import com.proto.model.GameProto;
import com.proto.model.Cmd1521Proto;
import com.proto.model.KeywordProto;
import com.proto.model.SearchProto;
import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.main.model.DownloadProgressItem;
import com.ll.llgame.module.main.model.MoreItem;
import com.ll.llgame.module.search.model.SearchCategoryItem;
import com.ll.llgame.module.search.model.SearchGameItem;
import com.ll.llgame.module.search.model.SearchHistoryItem;
import com.ll.llgame.module.search.model.SearchHistoryTitleItem;
import com.ll.llgame.module.search.model.SearchKeyListItem;
import com.ll.llgame.module.search.presenter.SearchContract.SearchPresenter;
import com.ll.llgame.module.search.presenter.SearchContract.SearchView;
import com.ll.llgame.module.search.request.SearchRepository;
import com.ll.llgame.utils.BoldText;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.log.Logger;
import com.garrofen.utils.storage.FavoriteUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 搜索页面的Presenter
 */
public class SearchPresenterImpl implements SearchPresenter {
  /**
   * Set in attach() and never set back to null, so the view != null checks below pass once
   * attached; the null check inside SafeSearchView is what stops output after detach.
   */
  private SafeSearchView view;
  /**
   * historyTitle and historyKeys keep the exact instances added to the hot list, so the delete
   * dialog can find them again with indexOf.
   */
  private c_2 historyTitle;
  private c_2 historyKeys;
  /**
   * Newest first, and at most ten entries after each save; historyKeys holds this same list object
   * as its keywords, so changes made here also show in that item.
   */
  private CopyOnWriteArrayList<String> historyList;

  /**
   * 销毁的时候让view等于null
   */
  private class SafeSearchView implements SearchView {
    /**
     * The wrapped view; null before setView() and after clearView().
     */
    private SearchView view;

    public void setView(SearchView view) {
      this.view = view;
    }

    /**
     * Called from detach(), so responses that arrive after the screen is gone are dropped by the
     * null checks in the show methods and in clear().
     */
    public void clearView() {
      if (view != null) {
        this.view = null;
      }
    }

    @Override
    public void showHistoryAndKeys(List<c_2> itemList) {
      if (view != null) {
        view.showHistoryAndKeys(itemList);
      }
    }

    @Override
    public void showFuzzyList(List<c_2> itemList) {
      if (view != null) {
        view.showFuzzyList(itemList);
      }
    }

    @Override
    public void showGameList(List<DownloadProgressItem> itemList) {
      if (view != null) {
        view.showGameList(itemList);
      }
    }

    @Override
    public void clear() {
      if (view != null) {
        view.clear();
      }
    }

    @Override
    public com.chad.library.a.a.c_2 getAdapter() {
      return view.getAdapter();
    }

    /**
     * Each load method reads this when it builds its CancelableRequest.
     */
    @Override
    public ActivityView getRequest() {
      return view.getRequest();
    }
  }

  @Override
  public void attach(SearchView searchView) {
    view = new SafeSearchView();
    view.setView(searchView);

    EventBus.getDefault().register(this);
  }

  /**
   * Pairs with attach(): the wrapper is emptied rather than replaced, so callbacks still holding
   * it find no view.
   */
  @Override
  public void detach() {
    if (view != null) {
      view.clearView();
    }

    EventBus.getDefault().unregister(this);
  }

  /**
   * Shows up to three sections in this order, each only when it has content: hot keywords, hot
   * categories, then search history. After a response the list is shown even when it is empty; on
   * failure, or when the request was not sent, null is shown instead.
   */
  @Override
  public void loadHotList() {
    boolean isSuccess = SearchRepository.sendHotWordRequest(
        new CancelableRequest(
            new HttpCallback() {
              @Override
              public void onSuccess(
                  AsyncResult result) {
                // A missing result or payload is handled the same way as a network failure.
                if (result == null || result.data == null) {
                  onFailure(result);
                  return;
                }

                // The cast requires result.data to be a Cmd1521Proto.Response; any other type
                // throws ClassCastException inside the callback.
                final Cmd1521Proto.Response rsp = (Cmd1521Proto.Response) result.data;

                final ArrayList<String> keywordList = new ArrayList<>();
                final ArrayList<GameProto.GameCategory> categoryList = new ArrayList<>();

                // A non-zero result code leaves both lists empty, so only history can still
                // appear.
                if (rsp.getResult() == 0) {
                  SearchProto.HotSearchInfo hotSearchInfo = rsp.getHotInfo();
                  if (hotSearchInfo.getKeywordsList() != null
                      && hotSearchInfo.getKeywordsCount() > 0) {
                    for (KeywordProto.Keyword keyword : hotSearchInfo.getKeywordsList()) {
                      keywordList.add(keyword.getKeyword());
                    }
                  }

                  if (hotSearchInfo.getCategoriesList() != null
                      && hotSearchInfo.getCategoriesCount() > 0) {
                    categoryList.addAll(hotSearchInfo.getCategoriesList());
                  }
                }

                // A raw List, because it holds MoreItem, SearchKeyListItem, SearchCategoryItem and
                // SearchHistoryTitleItem entries together.
                final List dataList = new ArrayList<>();

                // The heading uses a transparent icon with 7 dp left and 15 dp right padding,
                // converted to pixels for the current screen; the keyword group gets id 500001,
                // distinct from the history group's 500002.
                if (keywordList.size() > 0) {
                  MoreItem hotSearchKeyTitle = new MoreItem()
                      .setPaddingRight(
                          ScreenUtils.dpToPxInt(AppContext.getContext(), 15.0F))
                      .setIconRes(android.R.color.transparent)
                      .setPaddingLeft(
                          ScreenUtils.dpToPxInt(AppContext.getContext(), 7.0F))
                      .setTitle(
                          BoldText.makeBold(
                              AppContext.getContext()
                                  .getString(R.string.hot_game_search_key)));
                  dataList.add(hotSearchKeyTitle);
                  SearchKeyListItem hotKeywordList = new SearchKeyListItem()
                      .setKeywords(keywordList)
                      .setGroupId(500001);
                  dataList.add(hotKeywordList);
                }

                // Uses the same padding as the keyword heading, with a fixed bold title.
                if (categoryList.size() > 0) {
                  MoreItem hotSearchCategoryTitle = new MoreItem()
                      .setPaddingRight(
                          ScreenUtils.dpToPxInt(AppContext.getContext(), 15.0F))
                      .setPaddingLeft(
                          ScreenUtils.dpToPxInt(AppContext.getContext(), 7.0F))
                      .setIconRes(android.R.color.transparent)
                      .setTitle(
                          BoldText
                              .makeBold("热门分类"));
                  dataList.add(hotSearchCategoryTitle);

                  SearchCategoryItem hotSearchCategoryItem = new SearchCategoryItem()
                      .setCategories(categoryList);
                  dataList.add(hotSearchCategoryItem);
                }

                // 加载搜索历史记录
                String historyKey = FavoriteUtils.getString("KEY_SEARCH_HISTORY_LIST");
                // Fills the same history list that saveSearchHistory keeps; an existing list is
                // emptied first, so loading again does not duplicate entries.
                if (!TextUtils.isEmpty(historyKey)) {
                  if (historyList == null) {
                    historyList = new CopyOnWriteArrayList<>();
                  } else {
                    historyList.clear();
                  }

                  // If parsing fails partway, historyList keeps the entries read so far, but no
                  // history section is added because the exception skips the block below.
                  try {
                    JSONArray jsonArray = new JSONArray(historyKey);
                    for (int i = 0; i < jsonArray.length(); i++) {
                      historyList.add(jsonArray.getString(i));
                    }

                    // A stored empty array "[]" adds no history section.
                    if (historyList.size() > 0) {
                      historyTitle = new SearchHistoryTitleItem();
                      // Each load creates new instances, replacing the ones the delete dialog
                      // searches for.
                      historyKeys = new SearchKeyListItem()
                          .setKeywords(historyList)
                          .setGroupId(500002);

                      dataList.add(historyTitle);
                      dataList.add(historyKeys);
                    }

                  } catch (JSONException e) {
                    e.printStackTrace();
                  }
                }

                // Runs whether or not history was found; if the stored string is empty,
                // historyList and the old title and key items are left as they were. With no hot
                // words, categories or history, the view gets an empty list, not null.
                if (view != null) {
                  view.showHistoryAndKeys(dataList);
                }
              }

              @Override
              public void onFailure(AsyncResult result) {
                // Null tells the view the load failed, unlike the empty list used for an empty
                // response.
                if (view != null) {
                  view.showHistoryAndKeys(null);
                }
              }

              @Override
              public void onProgress(int current, int total) {

              }
            }, view.getRequest()));

    // 请求未能发出时展示空数据
    if (!isSuccess) {
      // Handles the case where sendHotWordRequest reports that the request was not sent.
      if (view != null) {
        view.showHistoryAndKeys(null);
      }
    }
  }

  /******************************************* 联想搜索记录 ********************************************************/
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFuzzySearchEvent(CommonData.TextHolder holder) {
    // EventBus delivers this on the main thread with the current search text; a null event is
    // ignored.
    if (holder == null) {
      return;
    }

    if (TextUtils.isEmpty(holder.getText())) {
      // 清理联想列表
      view.showFuzzyList(null);
      return;
    }

    // Each non-empty text sends a new request; this method does not cancel earlier requests.
    loadFuzzySearch(holder.getText());
  }

  /**
   * Builds the suggestion list from one sendSearch response: matching games first, then suggested
   * keywords. A non-zero result code shows an empty list, and a failure shows null.
   */
  public void loadFuzzySearch(String word) {
    SearchRepository.sendSearch(
        word,
        new CancelableRequest(
            new HttpCallback() {
              @Override
              public void onSuccess(
                  AsyncResult result) {
                if (result == null || result.data == null) {
                  onFailure(result);
                  return;
                }

                // Typed as List<c_2> because both SearchGameItem and SearchHistoryItem extend c_2.
                final List<c_2> dataList = new ArrayList<>();

                final Cmd1521Proto.Response response = (Cmd1521Proto.Response) result.data;
                if (response.getResult() == 0) {
                  final SearchProto.SearchResultInfo resultInfo = response.getSearchInfo();
                  if (resultInfo.getGamesList() != null && resultInfo.getGamesCount() > 0) {
                    for (GameProto.GameSoftData game : resultInfo.getGamesList()) {
                      final SearchGameItem item = new SearchGameItem();
                      item.setGame(game);
                      dataList.add(item);
                    }
                  }

                  // These keywords come from the response's history list, not from the locally
                  // stored history.
                  if (resultInfo.getHistoryList() != null && resultInfo.getHistoryCount() > 0) {
                    for (String key : resultInfo.getHistoryList()) {
                        final SearchHistoryItem item = new SearchHistoryItem();
                        item.setKeyword(key);
                        dataList.add(item);
                    }
                  }
                }

                if (view != null) {
                  view.showFuzzyList(dataList);
                }
              }

              @Override
              public void onFailure(
                  AsyncResult result) {
                if (view != null) {
                  view.showFuzzyList(null);
                }
              }

              @Override
              public void onProgress(int current, int total) {

              }
            }, view.getRequest()));
  }

  /**
   * Requests one page of 15 games starting at offset; offset 0 is the first page, and its first
   * game gets a different style.
   */
  @Override
  public void loadSearchResult(int offset, String word) {
    boolean isSuccess =
        SearchRepository.sendSearchByTypeAndKey(offset, 15, word,
            new CancelableRequest(
                new HttpCallback() {
                  @Override
                  public void onSuccess(
                      AsyncResult result) {
                    if (result == null || result.data == null) {
                      onFailure(result);
                      return;
                    }

                    final List<DownloadProgressItem> dataList = new ArrayList<>();

                    final Cmd1521Proto.Response response = (Cmd1521Proto.Response) result.data;
                    if (response.getResult() == 0) {
                      final SearchProto.SearchGameList gameList = response.getGameListInfo();
                      // Each game gets its own download-state and click listeners, which keep that
                      // game for the reports they send.
                      if (gameList.getGamesList() != null && gameList.getGamesCount() > 0) {
                        for (int i = 0; i < gameList.getGamesCount(); i++) {
                          final GameProto.GameSoftData game = gameList.getGames(i);
                          DownloadProgressItem item =
                              new DownloadProgressItem(game)
                                  .setProgressListener(new DownloadStateListener(game))
                                  .setClickListener(new GameClickListener(game));
                          // Only the very first game of the first page gets style 103; for
                          // example, offset 15 with index 0 keeps the default style.
                          if (offset == 0 && i == 0) {
                            item.setStyle(103);
                          }
                          dataList.add(item);
                        }
                      }
                    }

                    // A non-zero result code reaches this point with an empty list.
                    if (view != null) {
                      view.showGameList(dataList);
                    }
                  }

                  @Override
                  public void onFailure(
                      AsyncResult result) {
                    if (view != null) {
                      view.showGameList(null);
                    }
                  }

                  @Override
                  public void onProgress(int current, int total) {

                  }
                }, view.getRequest()));

    // 请求未能发出时展示空数据
    if (!isSuccess) {
      // As in loadHotList(), a request the repository did not send is reported as null.
      if (view != null) {
        view.showGameList(null);
      }
    }
  }

  @Override
  public void saveSearchHistory(String word) {
    // Loads the stored history here when a save happens before any hot-list load has filled
    // historyList; a parse error keeps whatever entries were already read.
    if (historyList == null) {
      historyList = new CopyOnWriteArrayList<>();

      String historyKey = FavoriteUtils.getString("KEY_SEARCH_HISTORY_LIST");
      if (!TextUtils.isEmpty(historyKey)) {
        try {
          JSONArray jsonArray = new JSONArray(historyKey);
          for (int i = 0; i < jsonArray.length(); i++) {
            historyList.add(jsonArray.getString(i));
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    // Removes only the first entry equal to word, so the word moves to the front instead of
    // appearing twice; for example, saving b in [a, b, c] gives [b, a, c].
    for (int i = 0; i < historyList.size(); i++) {
      if (historyList.get(i).equals(word)) {
        historyList.remove(i);
        break;
      }
    }

    historyList.add(0, word);
    final int size = historyList.size();

    // With ten entries and a new word, size becomes 11 and the tail subList(10, 11) is removed;
    // removeAll drops every element equal to one in the tail, so at most ten remain.
    if (size > 10) {
      historyList.removeAll(historyList.subList(10, size));
    }

    // The whole list is written back on each save as a JSON array string, the format that
    // loadHotList() parses.
    FavoriteUtils.putString("KEY_SEARCH_HISTORY_LIST", new JSONArray(historyList).toString());
  }

  private void showDeleteHistoryDialog() {
    // The dialog is built on the activity that ActivityTracker reports as current, and that
    // activity also supplies the strings.
    Context context = ActivityTracker.getInstance().getCurrentActivity();
    CommonDialog dialog = new CommonDialog();
    dialog.setCancelable(true);
    dialog.setTitle(context.getString(R.string.tips));
    dialog.setContent(context.getString(R.string.gp_game_search_search_history_delete_all_content));

    dialog.setPositiveText(context.getString(R.string.ok));
    dialog.setNegativeText(context.getString(R.string.cancel));
    dialog.setButtonListener(new CommonDialog.DialogButtonListener() {
      @Override
      public void onPositiveClick(Dialog dialog, Context context) {
        dialog.dismiss();
        // Clearing historyList also empties historyKeys's keyword list, because they are the same
        // object.
        historyList.clear();
        // Each index is looked up right before its b() call, key group first and then title, so
        // the second lookup sees the list as the first call left it.
        int pos = view.getAdapter().j().indexOf(historyKeys);
        view.getAdapter().b(
            pos);
        int titlePos = view.getAdapter().j().indexOf(historyTitle);
        view.getAdapter().b(titlePos);
        if (view.getAdapter().j().size() <= 0) {
          view.clear();
        }
        // Removing the stored key means the next loadHotList() finds no history string and shows
        // no history section.
        FavoriteUtils.remove("KEY_SEARCH_HISTORY_LIST");
      }

      @Override
      public void onNegativeClick(Dialog dialog,
          Context context) {
        dialog.dismiss();
      }
    });
    DialogHelper.showDialog(context, dialog);
  }

  /**
   * Any CommonData.ReviewItem event received while attached opens the delete-history confirmation;
   * the event's contents are not read.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDeleteSearchHistoryEvent(CommonData.ReviewItem event) {
    showDeleteHistoryDialog();
  }

  /**
   * 游戏点击监听事件
   */
  public class GameClickListener implements View.OnClickListener {
    private GameProto.GameSoftData game;

    public GameClickListener(GameProto.GameSoftData data) {
      game = data;
    }

    @Override
    public void onClick(View view) {
      // Sends event 1207 with the game's app name and package name; if game is null, the click
      // reports nothing.
      if (game != null) {
        DataReport.getInstance().newEvent()
            .addParam("appName", game.getBase().getAppName())
            .addParam("pkgName", game.getBase().getPackageName())
            .send(1207);
      }
    }
  }

  /**
   * Reports download-button states for one game: 2002, 2005 and 2007 map to events 1208, 1210 and
   * 1211, and only 2002 adds the package name; any other state is logged and nothing is sent.
   */
  private class DownloadStateListener implements DownloadProgressBar.DownloadClickCallback {
    private GameProto.GameSoftData game;

    public DownloadStateListener(GameProto.GameSoftData data) {
      game = data;
    }

    @Override
    public void onButtonState(int state) {
      if (game != null) {
        DataReport.EventBuilder builder = DataReport.getInstance().newEvent()
            .addParam("appName", game.getBase().getAppName());
        // -1 means no event; for example, state 2005 sets 1210 and sends it, while state 2003 is
        // logged and returns at the check below.
        int eventVal = -1;

        if (state == 2002) {
          eventVal = 1208;
          builder.addParam("pkgName", game.getBase().getPackageName());
        } else if (state == 2005) {
          eventVal = 1210;
        } else if (state == 2007) {
          eventVal = 1211;
        } else {
          Logger.debug("SearchPresenter", "downloadState " + state + " has no report");
        }

        if (eventVal == -1) {
          return;
        }
        builder.send(eventVal);
      }
    }
  }
}
