package com.elrezo.qianfan.pkg.models.personals;

/** 评论　实体类*/

public class MyMessage_CommentModel {
}
