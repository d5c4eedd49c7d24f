/*
 * Shows a small centred menu for one comment on an episode page, letting the user delete, pin,
 * unpin or report it. The caller supplies the comment and the host Context through setMessageData
 * before showing the dialog. That Context must be an EpisodeSingleActivity, whose StatusViewModel
 * provides the LiveData that results are published to. A tap passes an event key with the message
 * id to d.a.a.a.a().I and prepares a ConfirmDialog with the matching action object. It then closes
 * this menu and shows the confirmation. The server request is issued from that action's click
 * listener, not from the tap itself. On success the matching ViewMessage is set on the shared
 * LiveData and a toast is shown; on either outcome the confirmation is dismissed.
 */
package com.evdevia.android.dialog;

import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.dialog.action.DeleteAction;
import com.evdevia.android.dialog.action.DeletePinAction;
import com.evdevia.android.dialog.action.PinAction;
import com.evdevia.android.dialog.action.ReportAction;
import com.evdevia.android.model.response.message.MessageResBean;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.ToastHelper;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.tracking.events.PageEvent.ParamKey;
import com.evdevia.android.util.view.ClickDebouncer;
import com.evdevia.android.util.view.state.ViewMessage;
import com.evdevia.android.viewmodel2.StatusViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

public class MessageMoreDialog extends DialogFragment {

    @BindView(R.id.message_report)
    Button messageReport;
    @BindView(R.id.message_pin)
    Button messagePin;
    @BindView(R.id.message_delete_pin)
    Button messageDeletePin;
    @BindView(R.id.message_delete)
    Button messageDelete;
    @BindView(R.id.message_user_name)
    TextView messageUserName;
    private Unbinder unbinder;
    /**
     * Comment being acted on, set only through setMessageData; its id goes into every request, and
     * its pin flag decides which pin button shows.
     */
    private MessageResBean.EpisodeListBean.MessageBean message;
    /**
     * Host passed in through setMessageData rather than taken from the fragment. It is cast to
     * EpisodeSingleActivity for the view model and to AppCompatActivity to show the confirmation,
     * and it also supplies the toasts and the pixel density.
     */
    private Context context;
    private StatusViewModel viewModel;
    /**
     * Status LiveData from the activity-scoped StatusViewModel; it is set in onActivityCreated and
     * written by the success handlers, so observers in the host see each change.
     */
    private MutableLiveData<ViewMessage> messageEvents;

    /**
     * Shows exactly one pin button (unpin when the comment is pinned, pin otherwise) and fills in
     * the author's nickname.
     */
    private void bindPinState() {

        if (message.isIsPin()) {
            messagePin.setVisibility(View.GONE);
            messageDeletePin.setVisibility(View.VISIBLE);
        } else {
            messagePin.setVisibility(View.VISIBLE);
            messageDeletePin.setVisibility(View.GONE);
        }

        messageUserName.setText(message.getNickName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without setMessageData there is no context either; onCreateView has closed the dialog.
        if (message == null) {
            return;
        }
        // The view model is scoped to the host activity, so every part of that activity asking for
        // StatusViewModel shares the same instance and LiveData.
        viewModel = ViewModelProviders.of((EpisodeSingleActivity) context).get(StatusViewModel.class);
        messageEvents = viewModel.getStatus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_message_more_dialog, null);

        unbinder = ButterKnife.bind(this, view);

        // Recreated by the system (rotation, restored process) without setMessageData: close.
        if (message == null) {
            dismiss();
            return view;
        }
        bindPinState();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Uses the stored context rather than getActivity; 280 dp at density 3.0 is 840 + 0.5 =
        // 840.5, truncated to 840 px.
        params.width = dpToPx(context, 280);
        params.height = dpToPx(context, 227);
        window.setAttributes(params);

        // 設定Bkg毀明, 可以把Dialog原有背景弄透明
        window.setBackgroundDrawable(new ColorDrawable(0));
    }


    @OnClick({R.id.message_delete, R.id.message_delete_pin, R.id.message_pin, R.id.message_report})
    public void onViewClicked(View view) {

        // Returns early whenever ClickDebouncer reports a rapid click, so nothing is sent and no
        // confirmation opens for that tap.
        if (ClickDebouncer.isRapidClick()) {
            return;
        }

        // Both locals are final so the anonymous actions can capture them; the listener and the
        // result handlers of the chosen action share the same CompositeDisposable and
        // ConfirmDialog.
        final CompositeDisposable observers;
        final ConfirmDialog subscribeConfirmDialog;

        JsonBuilder jsonBuilder = JsonBuilder.create();
        jsonBuilder.putInt(ParamKey.MSG_ID.getKey(), message.getMessageId());
        observers = new CompositeDisposable();
        subscribeConfirmDialog = new ConfirmDialog();

        switch (view.getId()) {
            case R.id.message_delete:
                d.a.a.a.a().I(PageEvent.EpisodeMessageEvent.PRODUCER_MSG_DEL.getKey(), jsonBuilder.toJson());

                // The DeleteAction's click listener is what calls deleteMessage; setup hands that
                // action to the ConfirmDialog together with the context.
                subscribeConfirmDialog.setup(context, new DeleteAction() {

                    private void requestDelete(CompositeDisposable observers
                            , ConfirmDialog subscribeConfirmDialog, View view) {

                        // Subscribed on the io scheduler and observed on the main thread, which
                        // the LiveData.setValue call in onDeleted requires.
                        ApiClient.getInstance()
                                .getEventBus()
                                .deleteMessage(message.getMessageId())
                                .subscribeOn(Schedulers.io())
                                .doOnSubscribe(observers::add)
                                .doFinally(observers::clear)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(response -> onDeleted(subscribeConfirmDialog, response),
                                        throwable -> onDeleteFailed(subscribeConfirmDialog, throwable));

                    }

                    private void onDeleted(ConfirmDialog subscribeConfirmDialog, Response message) throws Exception {
                        // Publishes the outcome to the host's status LiveData before showing the
                        // toast and closing the confirmation.
                        messageEvents.setValue(ViewMessage.PRODUCER_MSG_DEL);
                        ToastHelper.makeToastFromContext(context, context.getString(R.string.msg_del_finish)).show();
                        subscribeConfirmDialog.dismiss();
                    }

                    private void onDeleteFailed(ConfirmDialog subscribeConfirmDialog, Throwable throwable) throws Exception {
                        // On failure, shows the no_op string and closes the confirmation; the
                        // error is not inspected and messageEvents is left unchanged.
                        ToastHelper.makeToastFromContext(context, context.getString(R.string.no_op)).show();
                        subscribeConfirmDialog.dismiss();
                    }

                    @Override
                    public View.OnClickListener getClickListener() {
                        return (v) -> requestDelete(observers, subscribeConfirmDialog, v);
                    }
                });
                break;
            case R.id.message_delete_pin:
                d.a.a.a.a().I(PageEvent.EpisodeMessageEvent.PRODUCER_MSG_DEL_PIN.getKey(), jsonBuilder.toJson());

                // Same shape as the delete action, but it calls unpinMessage and, on success,
                // publishes PRODUCER_MSG_DEL_PIN with the msg_del_pin_finish toast.
                subscribeConfirmDialog.setup(context, new DeletePinAction() {

                    private void requestDelete(CompositeDisposable observers
                            , ConfirmDialog subscribeConfirmDialog, View view) {

                        ApiClient.getInstance()
                                .getEventBus()
                                .unpinMessage(message.getMessageId())
                                .subscribeOn(Schedulers.io())
                                .doOnSubscribe(observers::add)
                                .doFinally(observers::clear)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(response -> onDeleted(subscribeConfirmDialog, response)
                                        , throwable -> onDeleteFailed(subscribeConfirmDialog, throwable));

                    }

                    private void onDeleted(ConfirmDialog subscribeConfirmDialog, Response message) throws Exception {
                        messageEvents.setValue(ViewMessage.PRODUCER_MSG_DEL_PIN);
                        ToastHelper.makeToastFromContext(context, context.getString(R.string.msg_del_pin_finish)).show();
                        subscribeConfirmDialog.dismiss();
                    }

                    private void onDeleteFailed(ConfirmDialog subscribeConfirmDialog, Throwable throwable) throws Exception {
                        ToastHelper.makeToastFromContext(context, context.getString(R.string.no_op)).show();
                        subscribeConfirmDialog.dismiss();
                    }

                    @Override
                    public View.OnClickListener getClickListener() {
                        return (v) -> requestDelete(observers, subscribeConfirmDialog, v);
                    }
                });
                break;
            case R.id.message_pin:
                d.a.a.a.a().I(PageEvent.EpisodeMessageEvent.PRODUCER_MSG_PIN.getKey(), jsonBuilder.toJson());

                // Pin action: calls pinMessage and, on success, publishes PRODUCER_MSG_PIN with
                // the msg_pin_finish toast.
                subscribeConfirmDialog.setup(context, new PinAction() {

                    private void requestDelete(CompositeDisposable observers
                            , ConfirmDialog subscribeConfirmDialog, View view) {

                        ApiClient.getInstance()
                                .getEventBus()
                                .pinMessage(message.getMessageId())
                                .subscribeOn(Schedulers.io())
                                .doOnSubscribe(observers::add)
                                .doFinally(observers::clear)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(response -> onDeleted(subscribeConfirmDialog, response)
                                        , throwable -> onDeleteFailed(subscribeConfirmDialog, throwable));

                    }

                    private void onDeleted(ConfirmDialog subscribeConfirmDialog, Response message) throws Exception {
                        messageEvents.setValue(ViewMessage.PRODUCER_MSG_PIN);
                        ToastHelper.makeToastFromContext(context, context.getString(R.string.msg_pin_finish)).show();
                        subscribeConfirmDialog.dismiss();
                    }

                    private void onDeleteFailed(ConfirmDialog subscribeConfirmDialog, Throwable throwable) throws Exception {
                        ToastHelper.makeToastFromContext(context, context.getString(R.string.no_op)).show();
                        subscribeConfirmDialog.dismiss();
                    }

                    @Override
                    public View.OnClickListener getClickListener() {
                        return (v) -> requestDelete(observers, subscribeConfirmDialog, v);
                    }
                });
                break;
            case R.id.message_report:
                d.a.a.a.a().I(PageEvent.EpisodeMessageEvent.PRODUCER_MSG_REPORT.getKey(), jsonBuilder.toJson());

                // Report action: calls reportMessage and, on success, publishes
                // PRODUCER_MSG_REPORT with the msg_report_finish toast.
                subscribeConfirmDialog.setup(context, new ReportAction() {

                    private void requestDelete(CompositeDisposable observers
                            , ConfirmDialog subscribeConfirmDialog, View view) {

                        ApiClient.getInstance()
                                .getEventBus()
                                .reportMessage(message.getMessageId())
                                .subscribeOn(Schedulers.io())
                                .doOnSubscribe(observers::add)
                                .doFinally(observers::clear)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(response -> onDeleted(subscribeConfirmDialog, response)
                                        , throwable -> onDeleteFailed(subscribeConfirmDialog, throwable));

                    }

                    private void onDeleted(ConfirmDialog subscribeConfirmDialog, Response message) throws Exception {
                        messageEvents.setValue(ViewMessage.PRODUCER_MSG_REPORT);
                        ToastHelper.makeToastFromContext(context, context.getString(R.string.msg_report_finish)).show();
                        subscribeConfirmDialog.dismiss();
                    }

                    private void onDeleteFailed(ConfirmDialog subscribeConfirmDialog, Throwable throwable) throws Exception {
                        ToastHelper.makeToastFromContext(context, context.getString(R.string.no_op)).show();
                        subscribeConfirmDialog.dismiss();
                    }

                    @Override
                    public View.OnClickListener getClickListener() {
                        return (v) -> requestDelete(observers, subscribeConfirmDialog, v);
                    }
                });
                break;
        }

        // The menu closes before the confirmation appears. The confirmation is shown through the
        // host activity's fragment manager rather than this fragment's, so it is not tied to the
        // menu that was just dismissed.
        dismiss();

        subscribeConfirmDialog.show(((AppCompatActivity) this.context).getSupportFragmentManager(), "confirmDialog");
    }

    /**
     * Must be called before show; neither value survives recreation by the system, because both
     * live only in fields.
     */
    public void setMessageData(MessageResBean.EpisodeListBean.MessageBean messageData, Context context) {
        message = messageData;
        this.context = context;
    }

    /**
     * Rounds to the nearest pixel: 227 dp at density 2.0 gives 454 + 0.5 = 454.5, truncated to 454
     * px.
     */
    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
