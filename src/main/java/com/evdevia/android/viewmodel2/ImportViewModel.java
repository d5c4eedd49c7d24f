/*
 * Uploads an OPML file to the server and reports the outcome as dialog events through importState.
 * With a URI, handleIntent passes it to the c_2 uploader; that uploader's callback sets import
 * type 1 and uploads the file at the path it returns. Without a URI, handleIntent uploads a fixed
 * export file, with import type 0, if the file exists and changed within the last five minutes.
 * setRepository must be called before any upload. Results are observed on the main thread, so the
 * LiveData setValue calls are allowed.
 */
package com.evdevia.android.viewmodel2;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.lifecycle.AndroidViewModel;

import com.evdevia.android.activity.opml.ImportTypeSelectActivity;
import com.evdevia.android.model.repository.ImportTypeSelectRepository;
import com.evdevia.android.model.response.OpmlResponse;

import d.f.a.c_2;
import d.f.a.d_2;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

import retrofit2.Response;

public final class ImportViewModel extends AndroidViewModel {
    private final c_2 uploader;
    private final androidx.lifecycle.MutableLiveData<ImportTypeSelectActivity.ImportDialogEvent> importState;
    private int importType;
    private List<String> importEntries;
    public ImportTypeSelectRepository repository;

    /**
     * setValue requires the main thread, which the upload subscription's observeOn provides.
     */
    private final void postImportState(ImportTypeSelectActivity.ImportDialogEvent state) {
        this.importState.setValue(state);
    }

    public final int getImportType() {
        return this.importType;
    }

    public final androidx.lifecycle.MutableLiveData<ImportTypeSelectActivity.ImportDialogEvent> getImportState() {
        return this.importState;
    }

    public final List<String> getImportEntries() {
        return this.importEntries;
    }

    @SuppressLint("CheckResult")
    private final void uploadOpml(File file) {
        try {
            // Sends the file as text/xml in the multipart field "xml", with the file name
            // URL-encoded as UTF-8.
            RequestBody requestBody = RequestBody.create(MediaType.parse("text/xml"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("xml", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);

            ImportTypeSelectRepository repository = this.repository;
            // Mirrors Kotlin's lateinit check: an unset repository raises
            // UninitializedPropertyAccessException.
            if (repository == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("repository");
                throw null;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(body, "body");

            // The upload runs on the IO scheduler and results arrive on the main thread; stream
            // errors go to UploadErrorLogger.
            repository.callUploadOpml(body).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Response<OpmlResponse>>() {
                @Override
                public final void accept(Response<OpmlResponse> result) {
                    int code = result.code();
                    // A 200 with a body shows the result dialog, and a 200 without a body shows
                    // nothing. A 401 posts NotLoggedInEvent, and any other code is ignored.
                    switch(code) {
                        case 200:
                            if (result != null) {
                                OpmlResponse it = result.body();

                                if (it != null) {
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
                                    ImportViewModel.this.postImportState(new ImportTypeSelectActivity.ImportDialogEvent.ShowImportResultDialog(it));
                                }
                            }
                            return;
                        case 401:
                            ImportViewModel.this.postImportState(ImportTypeSelectActivity.ImportDialogEvent.NotLoggedInEvent.INSTANCE);
                        default:
                    }
                }
            }, UploadErrorLogger.instance);
        } catch (Throwable e) {
            // Rethrows checked exceptions, such as an encoding failure, unchanged and without
            // wrapping.
            throw rethrow(e);
        }
    }

    public final void handleIntent(Intent intent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(intent, "intent");

        Uri intentData = intent.getData();
        boolean isRecent;
        if (intentData != null) {
            this.uploader.e(intentData, Build.VERSION.SDK_INT);
        } else {
            // Uploads only a file modified within 300000 ms, or five minutes: one changed 4
            // minutes ago gives 240000 ≤ 300000 and is uploaded. A missing file reports a
            // lastModified of 0 and is skipped.
            File file = new File("/storage/emulated/0/Android/data/com.podcast.podcasts/files/export/antennapod-feeds.opml");
            isRecent = System.currentTimeMillis() - file.lastModified() <= (long)300000;
            boolean exist = file.exists();
            if (isRecent && exist) {
                this.importType = 0;
                this.uploadOpml(file);
            }
        }
    }

    public final void setImportType(int importType) {
        this.importType = importType;
    }

    public final void setRepository(ImportTypeSelectRepository repository) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(repository, "<set-?>");
        this.repository = repository;
    }

    public final void setImportEntries(List<String> entries) {
        this.importEntries = entries;
    }

    public ImportViewModel(Application application) {
        super(application);
        // Of the three callback methods, only c does anything: it sets import type 1 and uploads
        // the file at the path given as its first argument when that argument is non-null.
        this.uploader = new c_2(application, new d_2() {
            @Override
            public void a(int state) {
            }

            @Override
            public void b() {
            }

            @Override
            public void c(String errorMsg, boolean hasContent, boolean isOpenable, boolean isProcessing, String version) {
                ImportViewModel.this.setImportType(1);
                if (errorMsg != null) {
                    ImportViewModel.this.uploadOpml(new File(errorMsg));
                }
            }
        });
        this.importState = new androidx.lifecycle.MutableLiveData<>();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
