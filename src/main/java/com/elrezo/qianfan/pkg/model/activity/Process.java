package com.elrezo.qianfan.pkg.model.activity;

import com.elrezo.qianfan.pkg.model.ZhuTiContentsModel;

/**
 * One process step {type, content}; the same record as ZhuTiContentsModel.ZtnrEntity.
 */
public class Process extends ZhuTiContentsModel.ZtnrEntity {
}
