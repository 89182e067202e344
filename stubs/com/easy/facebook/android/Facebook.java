// Stand-in for the easy-facebook SDK's signed-in session.
package com.easy.facebook.android;

public class Facebook {
}
