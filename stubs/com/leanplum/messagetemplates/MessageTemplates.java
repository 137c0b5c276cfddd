// Stand-in for Leanplum's MessageTemplates: defines message templates as Leanplum actions; no stock templates, as no cloud triggers them.
package com.leanplum.messagetemplates;

import android.content.Context;
import com.leanplum.ActionContext;
import com.leanplum.Leanplum;
import com.leanplum.callbacks.ActionCallback;

public class MessageTemplates {
    public static void register(Context context) {
    }

    public static void registerTemplate(MessageTemplate template, Context context) {
        Leanplum.defineAction(template.getName(), Leanplum.ACTION_KIND_MESSAGE | Leanplum.ACTION_KIND_ACTION,
                template.createActionArgs(context), new ActionCallback() {
                    @Override
                    public boolean onResponse(ActionContext actionContext) {
                        template.handleAction(actionContext);
                        return true;
                    }
                });
    }
}
