/** Stand-in for the maker's AI SDK: one ability module (awareness, vision, language ...). */
package com.vivo.aisdk.router;

public interface IFrame {

    void init();

    void release();
}
