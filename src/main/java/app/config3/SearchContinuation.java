package app.config3;

import app.billing.AnalyticsDeviceInfo;
import app.billing.AnalyticsEvent;
import app.subscription.MobileApiRepository;

/**
 * This continuation holds the locals of reportAnalytics across suspension points. The label tracks
 * where execution resumes.
 */
public final class SearchContinuation extends J3.c_2 {
    public AnalyticsEvent L$0;
    public D1.EnumEntries L$1;
    public String L$2;
    public String L$3;
    public AnalyticsDeviceInfo L$4;
    public AnalyticsEvent L$5;
    public MobileApiRepository L$6;
    public Object result;
    public int label;
    public final /* synthetic */ AnalyticsRepository this$0;

    public SearchContinuation(AnalyticsRepository analyticsRepository, J3.c_2 $completion) {
        super($completion);
        this.this$0 = analyticsRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks this as a resumption, which lets reportAnalytics reuse this
        // frame instead of building a new one.
        this.label |= Integer.MIN_VALUE;
        return AnalyticsRepository.reportAnalytics(this.this$0, null, this);
    }
}
