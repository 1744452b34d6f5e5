/*
 * Glide module whose t override reads the fields j and g of the glide argument and makes four
 * registrations with registry. InputStream and ByteBuffer sources each go to d_2 through
 * registry.j, and to Bitmap through registry.i, where each is tagged "Bitmap".
 */
package com.priraren.lotterysambad.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import e4.f_2;
import e4.l_2;

import java.io.InputStream;
import java.nio.ByteBuffer;

import m4.h_2;

import n3.c_2;

import t3.d_2;

import x4.a_2;

public class MyGlideModule extends a_2 {
    @Override
    public void a0(@NonNull f_2 builder) {
        throw null;
    }

    @Override
    public void t(@NonNull Context context, @NonNull com.bumptech.glide.a_2 glide,
                                   @NonNull l_2 registry) {
        h_2 decoder = glide.j;
        m4.d_2 pool = glide.g;
        registry.j(InputStream.class, d_2.class,
                        new n3.d_2(pool, decoder));

        registry.j(ByteBuffer.class, d_2.class,
                new s4.d_2(pool));

        registry.i(
                new n3.d_2(pool, decoder, 0), InputStream.class, Bitmap.class, "Bitmap");

        registry.i(
                new c_2(pool, 0), ByteBuffer.class, Bitmap.class, "Bitmap");
    }
}
