package com.leanplum.owlettemplates;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.l.g_2;

import com.briravik.android.internal.HeapInternal;
import com.leanplum.ActionArgs;
import com.leanplum.ActionContext;
import com.leanplum.Leanplum;
import com.leanplum.LeanplumActivityHelper;
import com.leanplum.callbacks.ActionCallback;
import com.galbelia.owletcore.b;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

import java.io.InputStream;

import m.e0;
import m.y2.u.k0;
import m.y2.u.w;

import q.b.a.d;
import q.b.a.e;

@e0(
    bv = {1, 0, 3},
    d1 = {"\u0000.\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u0000 \u000e2\u00020\u0001:\u0001\u000eB\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0012\u0010\u0007\u001a\u00020\b2\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0014J\u0010\u0010\u000b\u001a\u00020\b2\u0006\u0010\f\u001a\u00020\rH\u0002R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\u0000\u00a8\u0006\u000f"},
    d2 = {"Lcom/leanplum/owlettemplates/LeanplumOwletBackgroundImageMessage;", "Lcom/leanplum/owlettemplates/OwletFullscreenDialog;", "activity", "Landroid/app/Activity;", "options", "Lcom/leanplum/owlettemplates/LeanplumBackgroundImageMessageOptions;", "(Landroid/app/Activity;Lcom/leanplum/owlettemplates/LeanplumBackgroundImageMessageOptions;)V", "onCreate", "", "savedInstanceState", "Landroid/os/Bundle;", "setupView", "view", "Landroid/view/View;", "Companion", "owletcore_release"}, k = 1, mv = {1, 1, 16})
public final class LeanplumOwletBackgroundImageMessage extends OwletFullscreenDialog {
    private final LeanplumBackgroundImageMessageOptions options;
    public static final Companion Companion = new Companion((w)null);

    protected void onCreate(@e Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = this.getWindow();
        if (window != null) {
            window.setLayout(-1, -1);
        }

    }

    private final void setupView(View view) {
        TextView textView = (TextView)view.findViewById(b.i_2.lpBackgroundMessage_title);
        k0.a(textView, "view.lpBackgroundMessage_title");
        HeapInternal.suppress_android_widget_TextView_setText(textView, this.options.getTitle());
        ((TextView)view.findViewById(b.i_2.lpBackgroundMessage_title)).setTextColor(this.options.getTitleColor());
        textView = (TextView)view.findViewById(b.i_2.lpBackgroundMessage_message);
        k0.a(textView, "view.lpBackgroundMessage_message");
        HeapInternal.suppress_android_widget_TextView_setText(textView, this.options.getMessage());
        ((TextView)view.findViewById(b.i_2.lpBackgroundMessage_message)).setTextColor(this.options.getMessageColor());
        ((Button)view.findViewById(b.i_2.lpBackgroundMessage_actionButton)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            static long $_classId = 4154941430L;

            private final void onClick$swazzle0(View it) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(it);
                LeanplumOwletBackgroundImageMessage.this.options.getOnButtonClicked().invoke();
                LeanplumOwletBackgroundImageMessage.this.dismiss();
            }

            public long $_getClassId() {
                return $_classId;
            }

            public void onClick(final View it) {
                if ($_getClassId() != $_classId) {
                    this.onClick$swazzle0(it);
                    return;
                }
                ViewSwazzledHooks.OnClickListener._preOnClick(this, it);
                onClick$swazzle0(it);
            }
        }));
        ((Button)view.findViewById(b.i_2.lpBackgroundMessage_actionButton)).setTextColor(this.options.getButtonTextColor());
        Button button = (Button)view.findViewById(b.i_2.lpBackgroundMessage_actionButton);
        k0.a(button, "view.lpBackgroundMessage_actionButton");
        button.setBackgroundTintList(ColorStateList.valueOf(this.options.getButtonColor()));
        button = (Button)view.findViewById(b.i_2.lpBackgroundMessage_actionButton);
        k0.a(button, "view.lpBackgroundMessage_actionButton");
        HeapInternal.suppress_android_widget_TextView_setText(button, this.options.getButtonText());
        AppCompatImageView dismissButton = (AppCompatImageView)view.findViewById(b.i_2.lpBackgroundMessage_dismissButton);
        k0.a(dismissButton, "view.lpBackgroundMessage_dismissButton");
        dismissButton.setImageTintList(ColorStateList.valueOf(this.options.getDismissButtonColor()));
        ((AppCompatImageView)view.findViewById(b.i_2.lpBackgroundMessage_dismissButton)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            static long $_classId = 1856900684L;

            private final void onClick$swazzle0(View it) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(it);
                LeanplumOwletBackgroundImageMessage.this.dismiss();
            }

            public long $_getClassId() {
                return $_classId;
            }

            public void onClick(final View it) {
                if ($_getClassId() != $_classId) {
                    this.onClick$swazzle0(it);
                    return;
                }
                ViewSwazzledHooks.OnClickListener._preOnClick(this, it);
                onClick$swazzle0(it);
            }
        }));
        ((AppCompatImageView)view.findViewById(b.i_2.lpBackgroundMessage_backgroundImage)).setImageBitmap(BitmapFactory.decodeStream(this.options.getBackground()));
    }

    public LeanplumOwletBackgroundImageMessage(@d Activity activity, @d LeanplumBackgroundImageMessageOptions options) {
        super(activity);
        k0.f(activity, "activity");
        k0.f(options, "options");
        this.options = options;
        View view = LayoutInflater.from(this.getContext()).inflate(b.l_2.owlet_background_image_message, null);
        k0.a(view, "view");
        this.setupView(view);
        this.setContentView(view);
        this.show();
    }

    @e0(
            bv = {1, 0, 3},
            d1 = {"\u0000 \n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006J\u0010\u0010\u0007\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\tH\u0002\u00a8\u0006\n"},
            d2 = {"Lcom/leanplum/owlettemplates/LeanplumOwletBackgroundImageMessage$Companion;", "", "()V", "register", "", "currentContext", "Landroid/content/Context;", "showMessage", "context", "Lcom/leanplum/ActionContext;", "owletcore_release"}, k = 1, mv = {1, 1, 16})
    public static final class Companion {
        final void showMessage(ActionContext context) {
            Activity currentActivity = LeanplumActivityHelper.getCurrentActivity();
            if (currentActivity != null) {
                String text = context.stringNamed("Title.text");
                k0.a(text, "context.stringNamed(Owle…plates.TitleTextArgument)");
                String title = text;
                int titleColor = ((Number)context.numberNamed("Title.color")).intValue();
                text = context.stringNamed("Message.text");
                k0.a(text, "context.stringNamed(Owle…ates.MessageTextArgument)");
                String message = text;
                int messageColor = ((Number)context.numberNamed("Message.color")).intValue();
                text = context.stringNamed("Button.text");
                k0.a(text, "context.stringNamed(Owle…lates.ButtonTextArgument)");
                String buttonText = text;
                int buttonTextColor = ((Number)context.numberNamed("Button.textColor")).intValue();
                int buttonColor = ((Number)context.numberNamed("Button.buttonColor")).intValue();
                int dismissButtonColor = ((Number)context.numberNamed("Dismiss Button.Color")).intValue();
                InputStream background = context.streamNamed("Background Image");
                ShowMessageInterstitial onButtonClicked = new ShowMessageInterstitial(context);
                LeanplumOwletBackgroundImageMessage messageDialog = new LeanplumOwletBackgroundImageMessage((Activity)currentActivity, new LeanplumBackgroundImageMessageOptions(title, titleColor, message, messageColor, buttonText, buttonTextColor, buttonColor, dismissButtonColor, background, onButtonClicked));
                if (!currentActivity.isFinishing()) {
                    messageDialog.show();
                }

            }
        }

        public final void register(@d Context currentContext) {
            k0.f(currentContext, "currentContext");
            Leanplum.defineAction("Owlet Background Image", 1, (new ActionArgs()).with("Title.text", "You're Owl set to put a great title here").withColor("Title.color", g_2.a(currentContext.getResources(), b.e.title_text, currentContext.getTheme())).with("Message.text", "Owl Always Love You for the great message you put here").withColor("Message.color", g_2.a(currentContext.getResources(), b.e.primary_text, currentContext.getTheme())).with("Button.text", "Owl of these button titles are great!").withColor("Button.textColor", g_2.a(currentContext.getResources(), b.e.button_text_mint, currentContext.getTheme())).withAction("Button.action", "Open Owlet URL").withColor("Button.buttonColor", g_2.a(currentContext.getResources(), b.e.button_background_white, currentContext.getTheme())).withColor("Dismiss Button.Color", g_2.a(currentContext.getResources(), b.e.primary_text, currentContext.getTheme())).withAsset("Background Image", (String)null), (ActionCallback)(new ActionCallback() {
                public boolean onResponse(@d ActionContext context) {
                    k0.f(context, "context");
                    LeanplumOwletBackgroundImageMessage.Companion.showMessage(context);
                    return true;
                }
            }));
        }

        private Companion() {
        }

        public Companion(w constructorMarker) {
            this();
        }
    }
}
