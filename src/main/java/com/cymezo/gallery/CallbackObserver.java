/*
 * Adapts a Kotlin one-argument function into a LiveData observer: each change casts the new value
 * to Photo and passes it to the stored callback.
 */
package com.cymezo.gallery;

import androidx.lifecycle.Observer;

import com.cymezo.gallery.model.Photo;

import kotlin.jvm.functions.Function1;

public final class CallbackObserver<T> implements Observer {

    public final Function1 callback;

    @Override
    public void onChanged(Object value) {
        Photo photo = (Photo) value;
        this.callback.invoke(photo);
    }

    public CallbackObserver(Function1 callback) {
        this.callback = callback;
    }
}
