// Stand-in for OkGo's Progress: how far a download has got.
package com.lzy.okgo.model;

public class Progress {
    /** Share of the body received so far, 0 to 1. */
    public float fraction;
}
