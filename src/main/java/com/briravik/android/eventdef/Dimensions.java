/*
 * Holds a width and a height as two int fields and converts them to and from the Protocol Buffers
 * wire form. Code outside the class cannot change a Dimensions directly: the setters are private
 * and reached only through the nested Builder, which calls copyOnWrite before each change. writeTo
 * and getSerializedSize skip fields that are zero. The static parseFrom overloads all hand
 * DEFAULT_INSTANCE to u0, and the MERGE_FROM_STREAM branch of dynamicMethod holds the tag loop
 * that fills the fields. One immutable DEFAULT_INSTANCE and a lazily created shared PARSER are the
 * only static state.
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
 * Store the dimensions of a rectangular bounding box.
 *
 * Stored as two integers.
 *
 * Protobuf type {@code Dimensions}
 */
public  final class Dimensions extends
        u0<
        Dimensions, Dimensions.Builder> implements
        DimensionsOrBuilder {
    /**
     * Private, so instances are created only inside this class, in the NEW_MUTABLE_INSTANCE branch
     * and the static initializer; both fields start at 0.
     */
    private Dimensions() {}
    /**
     * Field number 1 on the wire; with wire type 0 it forms the tag 8 that MERGE_FROM_STREAM
     * matches.
     */
    public static final int WIDTH_FIELD_NUMBER = 1;
    /**
     * Kept as a Java int although the field is declared uint32, so values above Integer.MAX_VALUE
     * show up here as negative numbers.
     */
    private int width_;
    /**
     * <code>uint32 width = 1;</code>
     * @return The width.
     */
    @Override
    public int getWidth() {
        return width_;
    }
    /**
     * <code>uint32 width = 1;</code>
     * @param value The width to set.
     */
    private void setWidth(int value) {

        // Any int is accepted; setting 0 makes the field absent from the serialized form, because
        // writeTo skips zero.
        width_ = value;
    }
    /**
     * <code>uint32 width = 1;</code>
     */
    private void clearWidth() {

        // Resetting to 0 has the same effect as never setting the field, since zero fields are not
        // written.
        width_ = 0;
    }

    /**
     * Field number 2; its tag in MERGE_FROM_STREAM is 16 (2 << 3 | 0).
     */
    public static final int HEIGHT_FIELD_NUMBER = 2;
    private int height_;
    /**
     * <code>uint32 height = 2;</code>
     * @return The height.
     */
    @Override
    public int getHeight() {
        return height_;
    }
    /**
     * <code>uint32 height = 2;</code>
     * @param value The height to set.
     */
    private void setHeight(int value) {

        height_ = value;
    }
    /**
     * <code>uint32 height = 2;</code>
     */
    private void clearHeight() {

        height_ = 0;
    }

    @Override
    public void writeTo(s_2 output)
            throws IOException {
        // Zero is the proto3 default, so only non-zero fields are written, field 1 before field 2;
        // a message with both fields at 0 writes nothing.
        if (width_ != 0) {
            output.g(1, width_);
        }
        if (height_ != 0) {
            output.g(2, height_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call stores a computed sum; later calls
        // return that stored sum without looking at the fields again.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Adds a term only for fields that writeTo actually writes: width 0 and height 7 give a
        // size made of the field 2 term alone, and both at 0 give 0.
        if (width_ != 0) {
            size += s_2.m(1, width_);
        }
        if (height_ != 0) {
            size += s_2.m(2, height_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload passes DEFAULT_INSTANCE to u0 as the prototype of the result type;
     * the overloads differ only in the input source and in whether a k0 registry is supplied.
     */
    public static Dimensions parseFrom(
            r_2 input)
            throws IOException {
        return u0.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Dimensions parseFrom(
            r_2 input,
            k0 extensionRegistry)
            throws IOException {
        return u0.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Dimensions parseFrom(
            byte[] data)
            throws b1 {
        return u0.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Dimensions parseFrom(
            byte[] data,
            k0 extensionRegistry)
            throws b1 {
        return u0.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Dimensions parseFrom(InputStream input)
            throws IOException {
        return u0.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Dimensions parseFrom(
            InputStream input,
            k0 extensionRegistry)
            throws IOException {
        return u0.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * The delimited variants read a length prefix before the message, so several messages can
     * follow one another in one stream.
     */
    public static Dimensions parseDelimitedFrom(InputStream input)
            throws IOException {
        return u0.parseDelimitedFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Dimensions parseDelimitedFrom(
            InputStream input,
            k0 extensionRegistry)
            throws IOException {
        return u0.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Dimensions parseFrom(
            o_2 input)
            throws b1 {
        return u0.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Dimensions parseFrom(
            o_2 input,
            k0 extensionRegistry)
            throws b1 {
        return u0.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Builders begin from DEFAULT_INSTANCE, so every field starts at 0.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Dimensions prototype) {
        // Starts from the default and merges the prototype into it, instead of editing the
        // prototype itself.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Store the dimensions of a rectangular bounding box.
     *
     * Stored as two integers.
     *
     * Protobuf type {@code Dimensions}
     */
    public static final class Builder extends
            u0.b<
                    Dimensions, Builder> implements
            DimensionsOrBuilder {
        // Construct using Dimensions.newBuilder()
        private Builder() {
            // The builder's instance begins as the shared DEFAULT_INSTANCE; each setter and
            // clearer calls copyOnWrite first so that the shared default is not changed in place.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>uint32 width = 1;</code>
         * @return The width.
         */
        @Override
        public int getWidth() {
            // Reads from the builder's current instance, so it reflects earlier setWidth and
            // clearWidth calls.
            return instance.getWidth();
        }
        /**
         * <code>uint32 width = 1;</code>
         * @param value The width to set.
         * @return This builder for chaining.
         */
        public Builder setWidth(int value) {
            // Must run before the setter; without it the write could reach an instance shared with
            // DEFAULT_INSTANCE or with a message already built.
            copyOnWrite();
            instance.setWidth(value);
            return this;
        }
        /**
         * <code>uint32 width = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearWidth() {
            copyOnWrite();
            instance.clearWidth();
            return this;
        }

        /**
         * <code>uint32 height = 2;</code>
         * @return The height.
         */
        @Override
        public int getHeight() {
            return instance.getHeight();
        }
        /**
         * <code>uint32 height = 2;</code>
         * @param value The height to set.
         * @return This builder for chaining.
         */
        public Builder setHeight(int value) {
            copyOnWrite();
            instance.setHeight(value);
            return this;
        }
        /**
         * <code>uint32 height = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearHeight() {
            copyOnWrite();
            instance.clearHeight();
            return this;
        }
    }
    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    protected final Object dynamicMethod(
            l_2 method,
            Object arg0, Object arg1) {
        // Every branch returns directly except MERGE_FROM_STREAM, which falls through, and any
        // method value not listed ends in UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Dimensions();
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
                Dimensions other = (Dimensions) arg1;
                // Each field is combined with the matching field of other through visitor.a, which
                // is given whether each side is non-zero along with its value; the result replaces
                // this instance's field.
                width_ = visitor.a(width_ != 0, width_,
                        other.width_ != 0, other.width_);
                height_ = visitor.a(height_ != 0, height_,
                        other.height_ != 0, other.height_);
                if (visitor == k_2.a) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                r_2 input = (r_2) arg0;
                k0 extensionRegistry = (k0) arg1;
                boolean done = false;
                // Loops until a tag of 0 is read or input.g(tag) returns false; a field repeated
                // in the input is assigned again, so its last value wins.
                while (!done) {
                    try {
                        int tag = input.B();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 with wire type 0 (1 << 3 | 0).
                            case 8: {
                                width_ = input.C();
                                break;
                            }
                            case 16: {
                                height_ = input.C();
                                break;
                            }
                            default: {
                                // Any other tag goes to input.g and leaves width_ and height_
                                // unchanged.
                                if (!input.g(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (b1 e) {
                        // A b1 is rethrown unchecked after e.a(this) is applied to it, so
                        // dynamicMethod declares no checked exception.
                        throw new RuntimeException(e.a(this));
                    } catch (IOException e) {
                        // An IOException is first turned into a b1 carrying the same message, so
                        // both failure kinds leave in the same form.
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
                // Double-checked locking: PARSER is volatile and is read again inside the lock, so
                // concurrent callers all receive the same single parser.
                x1<Dimensions> parser = PARSER;
                if (parser == null) {
                    synchronized (Dimensions.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new c<Dimensions>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final Dimensions DEFAULT_INSTANCE;
    static {
        // The instance is stored in DEFAULT_INSTANCE and then made immutable, both during class
        // initialization and before any static method can return it.
        Dimensions defaultInstance = new Dimensions();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static Dimensions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile x1<Dimensions> PARSER;

    public static x1<Dimensions> parser() {
        // Goes through DEFAULT_INSTANCE instead of reading PARSER, which stays null until the
        // first GET_PARSER request.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
