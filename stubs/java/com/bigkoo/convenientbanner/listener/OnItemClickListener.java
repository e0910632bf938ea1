// Plain stand-in for the ConvenientBanner library's click listener (library not on Maven Central).
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
