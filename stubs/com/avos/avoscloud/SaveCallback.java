/* Part of the in-process replacement for the LeanCloud client: told when a file is stored. */
package com.avos.avoscloud;

public abstract class SaveCallback {
    public abstract void done(AVException e);
}
