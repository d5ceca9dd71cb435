/** Stand-in for the maker's tracking SDK: told when the date changes (today as yyyyMMdd). */
package com.vivo.vcodeimpl.date;

public interface AnotherDayListener {

    void onAnotherDay(String today);
}
