// Stand-in for Leanplum's MessageTemplate: a named in-app message kind, its arguments and how it is shown.
package com.leanplum.messagetemplates;

import android.content.Context;
import com.leanplum.ActionArgs;
import com.leanplum.ActionContext;

public interface MessageTemplate {
    String getName();

    ActionArgs createActionArgs(Context context);

    void handleAction(ActionContext actionContext);
}
