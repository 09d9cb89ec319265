package com.stfalcon.crimeawar.android;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * The phone's decoder of an image file, which Robolectric's ImageDecoder shadow lacks on SDK 35
 * (the native call with the file's length): it reads the file through the stream decoder that the
 * shadow has. MediaStore.Images.Media.insertImage decodes the file it is given this way.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class ShadowFileImageDecoder extends ShadowImageDecoder {

    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                                          ImageDecoder.Source source) {
        // The length is not passed on, because the stream reads the descriptor until the file
        // ends. The array is the buffer that the stream decoder reads through.
        return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, source);
    }
}
