package com.elrezo.qianfan.pkg.model.activity;

import com.elrezo.qianfan.pkg.model.ZhuTiContentsModel;

/**
 * One content block {type, content}; the same record as ZhuTiContentsModel.ZtnrEntity.
 */
public class Content extends ZhuTiContentsModel.ZtnrEntity {
}
