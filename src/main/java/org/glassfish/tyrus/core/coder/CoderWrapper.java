package org.glassfish.tyrus.core.coder;

import javax.websocket.Decoder;
import javax.websocket.Encoder;

/**
 * Encapsulation of {@link javax.websocket.Encoder} / {@link javax.websocket.Decoder} pair into a single wrapper.
 *
 * Preserves generic type of the coder
 *
 * @param <T> generic parameter for either {@link javax.websocket.Encoder} or {@link javax.websocket.Decoder}.
 */
public class CoderWrapper<T> extends CoderAdapter implements Encoder, Decoder {

    private final Class<? extends T> coderClass;
    private final T coder;
    private final Class<?> type;

    /**
     * Built from a class only: coder stays null, so getCoder() returns null for wrappers made this
     * way.
     */
    public CoderWrapper(Class<? extends T> coderClass, Class<?> type) {
        this.coderClass = coderClass;
        this.coder = null;
        this.type = type;
    }

    /**
     * coder must be non-null; coderClass is its runtime class, which may be a subclass of the
     * declared T.
     */
    public CoderWrapper(T coder, Class<?> type) {
        this.coder = coder;
        this.coderClass = (Class<? extends T>) coder.getClass();
        this.type = type;
    }

    /**
     * Get generic {@link javax.websocket.Encoder}/{@link javax.websocket.Decoder} instance.
     *
     * @return wrapped Coder instance.
     */
    public T getCoder() {
        // Null when the class-only constructor was used.
        return coder;
    }

    /**
     * Java class of the coders implementation.
     *
     * @return generic {@link javax.websocket.Encoder}/{@link javax.websocket.Decoder} class.
     */
    public Class<? extends T> getCoderClass() {
        return coderClass;
    }

    /**
     * Type of the object that may be encoded/decoded with this coder.
     *
     * For example: On server side, let's imagine you have a Text decoder for decoding Person objects.
     * In this case this value will be {@code Person.class}
     *
     * @return type handled by this coder.
     */
    public Class<?> getType() {
        return type;
    }

    @Override
    public String toString() {
        return "CoderWrapper{" +
                "coderClass=" + coderClass +
                ", coder=" + coder +
                ", type=" + type +
                '}';
    }
}
