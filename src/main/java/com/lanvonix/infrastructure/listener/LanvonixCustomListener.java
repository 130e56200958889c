package com.lanvonix.infrastructure.listener;

import com.bigkoo.pickerview.listener.CustomListener;

/**
 * Description: as an internal interface,the pickerview library using this interface.
 */
public interface LanvonixCustomListener extends CustomListener {
}
