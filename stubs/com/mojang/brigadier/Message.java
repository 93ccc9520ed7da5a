// Stand-in for brigadier: only what the soldavia mod calls.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
