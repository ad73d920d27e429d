/*
 * Holds one stream command entry as bound by Gson, each field tied to a snake_case JSON key. Every
 * field, including ids, priority and the flag-like ones, is typed String, so callers compare them
 * as text; Gson reads JSON numbers into String fields too, so "priority": 1 arrives as "1". Keys
 * absent from the response leave the field null.
 */
package zalrafen.europaiptv.Model.StalkerPortal.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Cmd {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("ch_id")
    @Expose
    public String chId;
    @SerializedName("priority")
    @Expose
    public String priority;
    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("use_http_tmp_link")
    @Expose
    public String useHttpTmpLink;
    @SerializedName("wowza_tmp_link")
    @Expose
    public String wowzaTmpLink;
    @SerializedName("flussonic_tmp_link")
    @Expose
    public String flussonicTmpLink;
    @SerializedName("nginx_secure_link")
    @Expose
    public String nginxSecureLink;
    @SerializedName("changed")
    @Expose
    public String changed;
    @SerializedName("user_agent_filter")
    @Expose
    public String userAgentFilter;
    @SerializedName("use_load_balancing")
    @Expose
    public String useLoadBalancing;
    @SerializedName("enable_monitoring")
    @Expose
    public String enableMonitoring;
    @SerializedName("enable_balancer_monitoring")
    @Expose
    public String enableBalancerMonitoring;

}
