// Stand-in for the maker's effect store group model: a named list of effects.
package com.winflag.libfuncview.effect.onlinestore.model;

import java.util.List;

public class OnlineEffectGroup {
    public String name;
    public List<OnlineEffect> effects;

    public List<OnlineEffect> getEffects() { return effects; }
}
