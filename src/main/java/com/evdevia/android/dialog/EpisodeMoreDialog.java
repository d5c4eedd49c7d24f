/*
 * Shows a small centred menu for one episode, offering copy link, share, a problem report, and
 * either saving the episode to the listen-later list or removing it from that list. The episode
 * and its row position come from the fragment arguments. The caller supplies the adapter name and
 * an optional result callback through setters before the dialog is shown. onCreateView reads the
 * arguments, binds the views and uses the adapter name to pick which listen-later button to show.
 * Each click passes an event key chosen by that name, together with the episode id, to
 * d.a.a.a.a().I, then performs its action and closes the dialog. Listen-later changes need a
 * logged-in user: if nobody is logged in, a queued save request is posted and the login screen
 * opens. If the user is logged in, the ApiClient request runs off the main thread, and its outcome
 * reaches the result callback as a string resource plus the position.
 */
package com.evdevia.android.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evdevia.android.R;
import com.evdevia.android.activity.login.LoginActivity;
import com.evdevia.android.activity.report.ProblemReportActivity;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.auth.UserSessionManager;
import com.evdevia.android.model.parcelable.EpisodeItem;
import com.evdevia.android.model.request.ListenLaterReqBody;
import com.evdevia.android.model.response.subscribe.ListenLaterResBean;
import com.evdevia.android.util.EventKeyProvider;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.ShareUtils;
import com.evdevia.android.util.ToastHelper;
import com.evdevia.android.util.action.StackResetEvent;
import com.evdevia.android.util.action.SubscribeAction;
import com.evdevia.android.util.action.SubscribeBus;
import com.evdevia.android.util.action.SubscribeRequest;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.tracking.events.PageEvent.ParamKey;
import com.evdevia.android.util.view.PairCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class EpisodeMoreDialog extends DialogFragment {

    @BindView(R.id.episode_copy_link_btn)
    Button episodeCopyLinkBtn;
    @BindView(R.id.episode_report_btn)
    Button episodeReportBtn;
    @BindView(R.id.episode_share_btn)
    Button episodeShareBtn;
    @BindView(R.id.episode_title)
    TextView episodeTitle;
    @BindView(R.id.listen_later_save_btn)
    Button listenLaterSaveBtn;
    @BindView(R.id.listen_later_remove_btn)
    Button listenLaterRemoveBtn;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; it is null until
     * the view has been created.
     */
    Unbinder unbinder;

    /**
     * Episode read from the "eps_item" argument; its id, title and last active second feed every
     * action, so the arguments must carry it.
     */
    private EpisodeItem episodeItem;
    /**
     * Row index passed back with each listen-later result. It stays -1 when the dialog has no
     * arguments, and it is 0 when arguments exist without the "postion" key, because Bundle.getInt
     * defaults to 0.
     */
    private int position;
    /**
     * Name of the list that opened the dialog, set by setAdapterName. It selects the event keys
     * and which listen-later button shows; when it is null, onCreateView dismisses the dialog
     * before any click can use it.
     */
    private String adapterName;
    /**
     * Optional receiver of listen-later outcomes; when it is null, results are dropped without
     * notice.
     */
    private PairCallback resultToaster;

    /**
     * Maps adapterName to the report event key. Any name not listed falls back to the
     * popular-episode key, so "Foo" yields PopularEpisodeEvent.REPORT.
     */
    private EventKeyProvider getReportAction() {

        switch (adapterName) {
            case "AllEpisodeAdapter":
                return PageEvent.ProgramEpisodeEvent.REPORT;
            case "PopularEpisodeAdapter":
                return PageEvent.PopularEpisodeEvent.REPORT;
            case "SingleEpsMaybeLikeAdapter":
                return PageEvent.EpisodeMoreEvent.REPORT;
            case "FeedAdapter":
                return PageEvent.FeedEvent.FeedEpisodeEvent.REPORT;
            case "SearchEpsAdapter":
                return PageEvent.SearchEvent.SearchEpisodeEvent.REPORT;
            case "ListenLaterAdapter":
                return PageEvent.ListenLaterEvent.REPORT;
            default:
                break;

        }

        return PageEvent.PopularEpisodeEvent.REPORT;
    }

    /**
     * Same mapping as getReportAction but for the share key, with the same popular-episode
     * fallback.
     */
    private EventKeyProvider getShareAction() {

        switch (adapterName) {
            case "AllEpisodeAdapter":
                return PageEvent.ProgramEpisodeEvent.SHARE;
            case "PopularEpisodeAdapter":
                return PageEvent.PopularEpisodeEvent.SHARE;
            case "SingleEpsMaybeLikeAdapter":
                return PageEvent.EpisodeMoreEvent.SHARE;
            case "FeedAdapter":
                return PageEvent.FeedEvent.FeedEpisodeEvent.SHARE;
            case "SearchEpsAdapter":
                return PageEvent.SearchEvent.SearchEpisodeEvent.SHARE;
            case "ListenLaterAdapter":
                return PageEvent.ListenLaterEvent.SHARE;
            default:
                break;
        }

        return PageEvent.PopularEpisodeEvent.SHARE;
    }

    /**
     * Used when a listen-later button is pressed while logged out. It builds a ListenLaterSave
     * request holding the episode id and last active second and posts it, wrapped in a
     * StackResetEvent, on SubscribeBus. It then opens LoginActivity with the action name stored
     * under the extra whose key comes from R.string.quene_action_type.
     */
    private void redirectToLogin() {

        final SubscribeAction action = SubscribeAction.ListenLaterSave;
        final SubscribeRequest.SubscribeRequestBuilder requestBuilder = new SubscribeRequest.SubscribeRequestBuilder();
        requestBuilder.setAction(action);
        requestBuilder.setEpisodeId(episodeItem.getEpisodeId());
        requestBuilder.setListenSecond(episodeItem.getLastActiveTimeSecond());
        final SubscribeRequest subscribeRequest = requestBuilder.build();

        SubscribeBus.INSTANCE.post(new StackResetEvent(subscribeRequest));
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra(getContext().getString(R.string.quene_action_type), action.toString());
        startActivity(intent);
    }


    /**
     * Each of the four result handlers reports one string resource plus position to resultToaster
     * and never reads the response or the error. They run on the main thread after the dialog has
     * already been dismissed, so they touch no views.
     */
    private void onRemoveSuccess(ListenLaterResBean response) throws Exception {

        if (resultToaster != null) {
            resultToaster.onValuesChanged(R.string.listen_later_reamove_success, position);
        }
    }

    private void onRemoveFailed(Throwable throwable) throws Exception {

        if (resultToaster != null) {
            resultToaster.onValuesChanged(R.string.listen_later_remove_fail, position);
        }

    }

    private void onSaveSuccess(ListenLaterResBean response) throws Exception {

        if (resultToaster != null) {
            resultToaster.onValuesChanged(R.string.listen_later_save_success, position);
        }
    }


    private void onSaveFailed(Throwable throwable) throws Exception {

        if (resultToaster != null) {
            resultToaster.onValuesChanged(R.string.listen_later_save_failed, position);
        }
    }

    /**
     * Sends only the episode id to removeListenLaterUnwrapped. The request is subscribed on the io
     * scheduler and delivered on the main thread. The CompositeDisposable collects the
     * subscription when it starts and is cleared when the stream ends, whether it succeeds or
     * fails.
     */
    private void removeFromListenLater() {

        ListenLaterReqBody reportBody = new ListenLaterReqBody.Builder()
                .episodeId(episodeItem.getEpisodeId())
                .build();

        CompositeDisposable observers = new CompositeDisposable();

        ApiClient.getInstance()
                .getEventBus()
                .removeListenLaterUnwrapped(reportBody)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(observers::add)
                .doFinally(observers::clear)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRemoveSuccess, this::onRemoveFailed);

    }

    /**
     * Works like removeFromListenLater, but calls updateListenLaterUnwrapped and also sends the
     * last active second, so an episode left at 95 s is saved with listenSecond 95.
     */
    private void saveToListenLater() {
        int listenTime = episodeItem.getLastActiveTimeSecond();

        ListenLaterReqBody reportBody = new ListenLaterReqBody.Builder()
                .episodeId(episodeItem.getEpisodeId())
                .listenSecond(listenTime)
                .build();

        CompositeDisposable observers = new CompositeDisposable();
        ApiClient.getInstance()
                .getEventBus()
                .updateListenLaterUnwrapped(reportBody)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(observers::add)
                .doFinally(observers::clear)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSaveSuccess, this::onSaveFailed);

    }

    /**
     * Shows exactly one listen-later button: remove inside the listen-later list, and save for any
     * other adapterName.
     */
    private void updateListenLaterButtons() {

        if ("ListenLaterAdapter".equals(adapterName)) {
            listenLaterSaveBtn.setVisibility(View.GONE);
            listenLaterRemoveBtn.setVisibility(View.VISIBLE);
        } else {
            listenLaterSaveBtn.setVisibility(View.VISIBLE);
            listenLaterRemoveBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Sets position to -1 before the null check so that a dialog without arguments still has a
     * defined position; in that case episodeItem stays null.
     */
    private void readArguments() {

        Bundle args = getArguments();
        position = -1;

        if (args == null) return;
        position = args.getInt("postion");
        episodeItem = args.getParcelable("eps_item");

    }

    /**
     * Copy-link key for adapterName, falling back to the popular-episode key like the other
     * mappings.
     */
    private EventKeyProvider getCopyLinkAction() {

        switch (adapterName) {
            case "AllEpisodeAdapter":
                return PageEvent.ProgramEpisodeEvent.COPY_LINK;
            case "PopularEpisodeAdapter":
                return PageEvent.PopularEpisodeEvent.COPY_LINK;
            case "SingleEpsMaybeLikeAdapter":
                return PageEvent.EpisodeMoreEvent.COPY_LINK;
            case "FeedAdapter":
                return PageEvent.FeedEvent.FeedEpisodeEvent.COPY_LINK;
            case "SearchEpsAdapter":
                return PageEvent.SearchEvent.SearchEpisodeEvent.COPY_LINK;
            case "ListenLaterAdapter":
                return PageEvent.ListenLaterEvent.COPY_LINK;
            default:
                break;
        }

        return PageEvent.PopularEpisodeEvent.COPY_LINK;

    }

    /**
     * The remove button is visible only for ListenLaterAdapter, so one fixed key is enough.
     */
    private EventKeyProvider getListenLaterRemoveAction() {
        return PageEvent.ListenLaterEvent.LATER_REMOVE;
    }

    /**
     * Has no ListenLaterAdapter case because the save button is hidden in that list; unlisted
     * names fall back to PopularEpisodeEvent.LATER.
     */
    private EventKeyProvider getListenLaterAction() {

        switch (adapterName) {
            case "AllEpisodeAdapter":
                return PageEvent.ProgramEpisodeEvent.LATER;
            case "PopularEpisodeAdapter":
                return PageEvent.PopularEpisodeEvent.LATER;
            case "SingleEpsMaybeLikeAdapter":
                return PageEvent.EpisodeMoreEvent.LATER;
            case "FeedAdapter":
                return PageEvent.FeedEvent.FeedEpisodeEvent.LATER;
            case "SearchEpsAdapter":
                return PageEvent.SearchEvent.SearchEpisodeEvent.LATER;
            default:
                break;
        }
        return PageEvent.PopularEpisodeEvent.LATER;
    }

    /**
     * Must be called before the dialog shows. The value is not stored in the arguments, so a
     * dialog recreated by the system comes back without it.
     */
    public void setAdapterName(String adapterName) {
        this.adapterName = adapterName;
    }

    /**
     * Optional; must be set before any listen-later click for its results to be received.
     */
    public void setResultToaster(PairCallback resultToaster) {
        this.resultToaster = resultToaster;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read first so that episodeItem is ready when the title is set below.
        readArguments();

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_episode_list_more_dialog, null);

        // Binding fills the @BindView fields and wires onViewClicked; the fields used below are
        // null before this call.
        unbinder = ButterKnife.bind(this, view);

        // Recreated by the system (rotation, restored process) without setAdapterName: close.
        if (adapterName == null) {
            dismiss();
            return view;
        }
        // Requires episodeItem to be non-null, which means the arguments must carry "eps_item".
        episodeTitle.setText(episodeItem.getEpisodeTitle());

        updateListenLaterButtons();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having run, since that is where unbinder is assigned.
        unbinder.unbind();
    }


    /**
     * Sizes the window after super.onStart, once the dialog window exists: 280 × 227 dp, centred,
     * which at density 2.0 is 560 × 454 px.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = dpToPx(getActivity(), 280);
        params.height = dpToPx(getActivity(), 227);
        window.setAttributes(params);

        // 設定Bkg毀明, 可以把Dialog原有背景弄透明
        window.setBackgroundDrawable(new ColorDrawable(0));
    }


    @OnClick({R.id.episode_copy_link_btn, R.id.episode_report_btn, R.id.episode_share_btn, R.id.listen_later_remove_btn, R.id.listen_later_save_btn})
    public void onViewClicked(View view) {

        // A fresh builder is made per click. Every branch puts the episode id under E_ID and then
        // passes the JSON, with its event key, to d.a.a.a.a().I. Login state is read once, and
        // only the two listen-later branches consult it.
        JsonBuilder jsonBuilder = JsonBuilder.create();
        final boolean isLoggedIn = UserSessionManager.getInstance().isUserLoggedIn();

        switch (view.getId()) {
            case R.id.episode_copy_link_btn:
                jsonBuilder.putInt(ParamKey.E_ID.getKey(), episodeItem.getEpisodeId());
                d.a.a.a.a().I(getCopyLinkAction().getKey(), jsonBuilder.toJson());

                // 已經複製到剪貼簿
                ShareUtils.Companion.copyEpisodeLink(getActivity(), episodeItem);
                ToastHelper.makeToast(getActivity(), getLayoutInflater(), "已經複製到剪貼簿").show();
                break;
            case R.id.episode_report_btn:
                jsonBuilder.putInt(ParamKey.E_ID.getKey(), episodeItem.getEpisodeId());
                d.a.a.a.a().I(getReportAction().getKey(), jsonBuilder.toJson());

                Intent reportIntent = new Intent();
                reportIntent.setClass(view.getContext(), ProblemReportActivity.class);
                startActivity(reportIntent);
                break;
            case R.id.episode_share_btn:
                jsonBuilder.putInt(ParamKey.E_ID.getKey(), episodeItem.getEpisodeId());
                d.a.a.a.a().I(getShareAction().getKey(), jsonBuilder.toJson());

                String tempStr = getResources().getString(R.string.share_template);
                // The share text is built from the share_template string and the episode, and the
                // system chooser lets the user pick the target app.
                this.startActivityForResult(Intent.createChooser(ShareUtils.Companion.shareEpisode(tempStr, episodeItem),  getString(R.string.share)), 5610);
                break;
            case R.id.listen_later_remove_btn:
                jsonBuilder.putInt(ParamKey.E_ID.getKey(), episodeItem.getEpisodeId());
                d.a.a.a.a().I(getListenLaterRemoveAction().getKey(), jsonBuilder.toJson());

                // When logged out, the request is queued through redirectToLogin instead of
                // calling the server; the break still reaches the dismiss below.
                if (!isLoggedIn) {
                    redirectToLogin();
                    break;
                }

                removeFromListenLater();
                break;
            case R.id.listen_later_save_btn:
                jsonBuilder.putInt(ParamKey.E_ID.getKey(), episodeItem.getEpisodeId());
                d.a.a.a.a().I(getListenLaterAction().getKey(), jsonBuilder.toJson());

                if (!isLoggedIn) {
                    redirectToLogin();
                    break;
                }
                saveToListenLater();
                break;
        }
        // Every branch, including the login redirect, ends by closing the menu; any listen-later
        // request keeps running and reports through resultToaster.
        dismiss();
    }

    /**
     * Converts dp to whole pixels, rounding to the nearest: at density 1.5, 227 dp gives 340.5 +
     * 0.5 = 341 px.
     */
    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
