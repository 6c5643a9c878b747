// Stand-in for the Umeng social SDK's SocializeEntity, handed to share listeners.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
