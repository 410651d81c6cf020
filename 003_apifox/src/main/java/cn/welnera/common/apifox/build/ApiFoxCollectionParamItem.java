package cn.welnera.common.apifox.build;

import java.io.Serializable;

/**
 * One header or query entry of ApiFoxCollectionParam.
 */
public class ApiFoxCollectionParamItem implements Serializable {

}
