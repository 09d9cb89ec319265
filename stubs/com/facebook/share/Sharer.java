package com.facebook.share;

/** Stand-in for the Facebook SDK's sharer: the result of a share or message dialog. */
public interface Sharer {
    class Result {
    }
}
