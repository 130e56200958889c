// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): how a header moves.
package com.scwang.smartrefresh.layout.constant;

/** How a header/footer is shown while pulled. */
public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
