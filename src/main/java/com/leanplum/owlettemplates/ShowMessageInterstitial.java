package com.leanplum.owlettemplates;

import com.leanplum.ActionContext;

import m.e0;
import m.g2;
import m.y2.t.a;
import m.y2.u.m0;

@e0(
    bv = {1, 0, 3},
    d1 = {"\u0000\b\n\u0000\n\u0002\u0010\u0002\n\u0000\u0010\u0000\u001a\u00020\u0001H\n¢\u0006\u0002\b\u0002"},
    d2 = {"<anonymous>", "", "invoke"},
    k = 3,
    mv = {1, 1, 16}
)
final class ShowMessageInterstitial extends m0 implements a {
    final ActionContext context;

    public Object invoke() {
        this.invoke_2();
        return g2.a;
    }

    public final void invoke_2() {
        this.context.runTrackedActionNamed("Button.action");
    }

    ShowMessageInterstitial(ActionContext context) {
        super(0);
        this.context = context;
    }
}
