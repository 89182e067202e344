/*
 * Posts the given key and value arrays as a form to the user endpoint and ignores the reply. Each
 * key at index i is sent with the value at index i.
 */
package com.talvovex.artemistest;

class UserApiCallTaskB implements Runnable {
    private final String[] userKeys;
    private final String[] userValues;

    final AndroidPlatform owner;

    UserApiCallTaskB(AndroidPlatform owner, String[] userKeys, String[] userValues) {
        this.owner = owner;
        this.userKeys = userKeys;
        this.userValues = userValues;
    }

    @Override
    public void run() {
        MainActivity.postForm(userKeys, userValues, "http://studio.example/api/deche_online/user.php");
    }

}
