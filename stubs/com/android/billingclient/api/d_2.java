// Stand-in for the Play Billing library: the parameters of a purchase flow.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class d_2 {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public int e;
    public List f;
    public ArrayList<SkuDetails> g;
    public boolean h;
}
