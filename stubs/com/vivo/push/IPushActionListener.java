/** Stand-in for the maker's push SDK: answers a push switch request with a state (0 = done). */
package com.vivo.push;

public interface IPushActionListener {

    void onStateChanged(int state);
}
