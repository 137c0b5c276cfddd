/*
 * Holds a signed x and y coordinate pair and converts it to and from the Protocol Buffers wire
 * form. Callers build or change values only through the nested Builder, whose setters call
 * copyOnWrite and then the private setters here. writeTo and getSerializedSize leave out
 * coordinates equal to zero. The parseFrom overloads pass DEFAULT_INSTANCE to u0, and
 * dynamicMethod's MERGE_FROM_STREAM branch reads tags 8 and 16 into x_ and y_. A static immutable
 * DEFAULT_INSTANCE and a lazily created PARSER are shared by all instances.
 */
package com.briravik.android.eventdef;

import h.e.a.a.a.a.b1;
import h.e.a.a.a.a.k0;
import h.e.a.a.a.a.o_2;
import h.e.a.a.a.a.r_2;
import h.e.a.a.a.a.s_2;
import h.e.a.a.a.a.u0;
import h.e.a.a.a.a.x1;

import java.io.IOException;
import java.io.InputStream;

/**
 * Store a single pair of coordinates on the x-y plane.
 *
 * Stored as two integers. Note that this class places no constraints on whether
 * the coordinates can be negative.
 *
 * Protobuf type {@code Point}
 */
public  final class Point extends
        u0<
        Point, Point.Builder> implements
        PointOrBuilder {
    /**
     * Private, so only this class creates instances, in NEW_MUTABLE_INSTANCE and the static
     * initializer; x_ and y_ start at 0.
     */
    private Point() {}
    /**
     * Field number 1; with wire type 0 it forms the tag 8 matched while parsing.
     */
    public static final int X_FIELD_NUMBER = 1;
    /**
     * Declared int32, so any int, negatives included, is kept exactly as given; 0 counts as unset.
     */
    private int x_;
    /**
     * <code>int32 x = 1;</code>
     * @return The x.
     */
    @Override
    public int getX() {
        return x_;
    }
    /**
     * <code>int32 x = 1;</code>
     * @param value The x to set.
     */
    private void setX(int value) {

        // Setting 0 drops x from the serialized form, since writeTo skips zero coordinates.
        x_ = value;
    }
    /**
     * <code>int32 x = 1;</code>
     */
    private void clearX() {

        // Clearing is the same as never setting x: the value becomes 0 and is no longer written.
        x_ = 0;
    }

    /**
     * Field number 2, read back under tag 16 (2 << 3 | 0).
     */
    public static final int Y_FIELD_NUMBER = 2;
    private int y_;
    /**
     * <code>int32 y = 2;</code>
     * @return The y.
     */
    @Override
    public int getY() {
        return y_;
    }
    /**
     * <code>int32 y = 2;</code>
     * @param value The y to set.
     */
    private void setY(int value) {

        y_ = value;
    }
    /**
     * <code>int32 y = 2;</code>
     */
    private void clearY() {

        y_ = 0;
    }

    @Override
    public void writeTo(s_2 output)
            throws IOException {
        // Only non-zero coordinates are written, x before y; the origin (0, 0) serializes to no
        // bytes, while (-3, 0) writes x alone.
        if (x_ != 0) {
            output.c(1, x_);
        }
        if (y_ != 0) {
            output.c(2, y_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 in memoizedSerializedSize means the size has not been computed yet; after the first
        // call the stored sum is returned unchanged.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Mirrors the zero checks in writeTo so the computed size matches what writeTo emits; both
        // coordinates at 0 give a size of 0.
        if (x_ != 0) {
            size += s_2.j(1, x_);
        }
        if (y_ != 0) {
            size += s_2.j(2, y_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * All parseFrom overloads delegate to u0 with DEFAULT_INSTANCE as the prototype; they differ
     * only in the input type and in whether a k0 registry is passed.
     */
    public static Point parseFrom(
            r_2 input)
            throws IOException {
        return u0.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Point parseFrom(
            r_2 input,
            k0 extensionRegistry)
            throws IOException {
        return u0.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Point parseFrom(
            byte[] data)
            throws b1 {
        return u0.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Point parseFrom(
            byte[] data,
            k0 extensionRegistry)
            throws b1 {
        return u0.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Point parseFrom(InputStream input)
            throws IOException {
        return u0.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Point parseFrom(
            InputStream input,
            k0 extensionRegistry)
            throws IOException {
        return u0.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a length prefix first, which lets several Point messages share one stream.
     */
    public static Point parseDelimitedFrom(InputStream input)
            throws IOException {
        return u0.parseDelimitedFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Point parseDelimitedFrom(
            InputStream input,
            k0 extensionRegistry)
            throws IOException {
        return u0.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Point parseFrom(
            o_2 input)
            throws b1 {
        return u0.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Point parseFrom(
            o_2 input,
            k0 extensionRegistry)
            throws b1 {
        return u0.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The builder begins from the default, so x and y start at 0.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Point prototype) {
        // Merges the prototype into a fresh builder of the default instead of modifying the
        // prototype.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Store a single pair of coordinates on the x-y plane.
     *
     * Stored as two integers. Note that this class places no constraints on whether
     * the coordinates can be negative.
     *
     * Protobuf type {@code Point}
     */
    public static final class Builder extends
            u0.b<
                    Point, Builder> implements
            PointOrBuilder {
        // Construct using Point.newBuilder()
        private Builder() {
            // The builder starts on the shared DEFAULT_INSTANCE; copyOnWrite in every setter and
            // clearer keeps changes away from that shared default.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int32 x = 1;</code>
         * @return The x.
         */
        @Override
        public int getX() {
            // Reflects any earlier setX or clearX on this builder, because it reads the builder's
            // current instance.
            return instance.getX();
        }
        /**
         * <code>int32 x = 1;</code>
         * @param value The x to set.
         * @return This builder for chaining.
         */
        public Builder setX(int value) {
            // Has to come before the private setter so the change lands on the builder's own copy
            // rather than on a shared instance.
            copyOnWrite();
            instance.setX(value);
            return this;
        }
        /**
         * <code>int32 x = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearX() {
            copyOnWrite();
            instance.clearX();
            return this;
        }

        /**
         * <code>int32 y = 2;</code>
         * @return The y.
         */
        @Override
        public int getY() {
            return instance.getY();
        }
        /**
         * <code>int32 y = 2;</code>
         * @param value The y to set.
         * @return This builder for chaining.
         */
        public Builder setY(int value) {
            copyOnWrite();
            instance.setY(value);
            return this;
        }
        /**
         * <code>int32 y = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearY() {
            copyOnWrite();
            instance.clearY();
            return this;
        }
    }
    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    protected final Object dynamicMethod(
            l_2 method,
            Object arg0, Object arg1) {
        // All branches return directly except MERGE_FROM_STREAM, which falls through; unlisted
        // method values reach UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Point();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                n_2 visitor = (n_2) arg0;
                Point other = (Point) arg1;
                // x_ and y_ are each replaced by visitor.a's result, which receives whether this
                // side and other's side are non-zero together with both values.
                x_ = visitor.a(x_ != 0, x_,
                        other.x_ != 0, other.x_);
                y_ = visitor.a(y_ != 0, y_,
                        other.y_ != 0, other.y_);
                if (visitor == k_2.a) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                r_2 input = (r_2) arg0;
                k0 extensionRegistry = (k0) arg1;
                boolean done = false;
                // Stops on tag 0 or when input.g(tag) returns false; if x or y appears twice in
                // the input, the later value overwrites the earlier one.
                while (!done) {
                    try {
                        int tag = input.B();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 with wire type 0; tag 16 below is field 2 the same
                            // way.
                            case 8: {
                                x_ = input.n();
                                break;
                            }
                            case 16: {
                                y_ = input.n();
                                break;
                            }
                            default: {
                                // Unrecognized tags are handed to input.g and never touch x_ or
                                // y_.
                                if (!input.g(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (b1 e) {
                        // A b1 is rethrown wrapped in an unchecked RuntimeException after
                        // e.a(this).
                        throw new RuntimeException(e.a(this));
                    } catch (IOException e) {
                        // An IOException becomes a b1 with the same message, so callers see one
                        // failure form for both cases.
                        throw new RuntimeException(
                                new b1(e.getMessage()).a(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // PARSER is volatile and rechecked under the class lock, so exactly one parser is
                // created even if several threads ask at once.
                x1<Point> parser = PARSER;
                if (parser == null) {
                    synchronized (Point.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new c<Point>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final Point DEFAULT_INSTANCE;
    static {
        // Assigned to DEFAULT_INSTANCE and then made immutable, all during class initialization.
        Point defaultInstance = new Point();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static Point getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile x1<Point> PARSER;

    public static x1<Point> parser() {
        // Reads through DEFAULT_INSTANCE because PARSER itself is null until GET_PARSER first
        // runs.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
