package com.elrezo.qianfan.pkg.models.message;

import com.elrezo.qianfan.pkg.model.ZhuTiContentsModel;

/**
 * One picture of a comment {type, content}; the same record as ZhuTiContentsModel.ZtnrEntity.
 */
public class PicsModel extends ZhuTiContentsModel.ZtnrEntity {
}
