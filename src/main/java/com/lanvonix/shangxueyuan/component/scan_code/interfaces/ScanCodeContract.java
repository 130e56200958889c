/*
 * Declares the scan presenter and view contracts. The presenter only has to judge whether scanned
 * content is a URL.
 */
package com.lanvonix.shangxueyuan.component.scan_code.interfaces;

public class ScanCodeContract {
    public interface IPresenter{
        boolean isUrl(String content);
    }

    public interface IView{

    }
}
