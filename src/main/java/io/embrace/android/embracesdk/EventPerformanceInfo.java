/*
 * Adds a network call list to the base performance info. Instances come only from newBuilder() and
 * then build(), which passes the builder to the superclass constructor before taking its list.
 */
package io.embrace.android.embracesdk;

import f.e.c.y.c;

import java.util.List;

final class EventPerformanceInfo extends PerformanceInfo {

    static class Builder extends PerformanceInfo.Builder {

        private List<NetworkCallV2> networkCalls;

        private Builder() {
        }

        public Builder withNetworkCalls(List<NetworkCallV2> networkCalls) {
            this.networkCalls = networkCalls;
            return this;
        }

        @Override
        public EventPerformanceInfo build() {
            return new EventPerformanceInfo(this);
        }
    }

    @c("nr")
    private final List<NetworkCallV2> networkCalls;

    public static Builder newBuilder() {
        return new Builder();
    }

    private EventPerformanceInfo(Builder builder) {
        super(builder);
        // Stores the builder's list reference without copying it, and is null if withNetworkCalls
        // was never called.
        networkCalls = builder.networkCalls;
    }
}
